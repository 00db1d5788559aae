package app.codec;

import text.StringBytes;

/**
 * Base-N 编解码的基类，使用 '=' 作为填充字符。
 */
public abstract class BaseNCodec {

    /**
     * 存放处理结果的缓冲区。
     */
    public byte[] buffer;

    /**
     * Mark the actual location of the buffer for any read operations on the buffer.
     */
    public int readPos;

    /**
     * Mark the actual of the buffer for write operations to the buffer.
     */
    public int writePos;

    public int lineLength;

    /**
     * 是否已到达输入末尾。
     */
    public boolean eof;

    /**
     * 填充字符 '='。
     */
    public final byte pad;

    public int lineIndex;

    public final int unencodedBlockSize;

    public final int encodedBlockSize;

    /**
     * <code>lineLength</code> rounded down to the nearest multiple of the encoded block size,
     * or 0 if line separators not used.
     */
    public final int lineBufferSize;

    public final int lineSeparatorLength;

    public BaseNCodec(final int unencodedBlockSize,
                      final int encodedBlockSize,
                      final int lineLength,
                      final int lineSeparatorLength) {
        this.pad = '=';
        this.unencodedBlockSize = unencodedBlockSize;
        this.encodedBlockSize = encodedBlockSize;
        // Rounds down to whole encoded blocks. For example, lineLength 76 with 4-byte blocks gives
        // 76, and 75 gives 72. It is 0 unless both lengths are positive.
        this.lineBufferSize = (lineLength > 0 && lineSeparatorLength > 0) ? (lineLength / encodedBlockSize) * encodedBlockSize : 0;
        this.lineSeparatorLength = lineSeparatorLength;
    }

    /**
     * 创建或扩大 buffer，防止数据装不下。
     */
    public final void resizeBuffer() {
        // The first call allocates the default size and zeroes both positions. Later calls double
        // the array and keep its content and positions.
        if (buffer == null) {
            buffer = new byte[getDefaultBufferSize()];
            writePos = 0;
            readPos = 0;
        } else {
            byte[] bytes = new byte[buffer.length * 2];
            System.arraycopy(buffer, 0, bytes, 0, buffer.length);
            buffer = bytes;
        }
    }

    /**
     * 检验 buffer 存储 size 的够不够
     */
    public void ensureCapacity(int capacity) {
        // Resizes at most once per call, so one doubling must cover the requested capacity.
        if (buffer == null || buffer.length < writePos + capacity) {
            resizeBuffer();
        }
    }

    /**
     * Returns the amount of buffered data available for reading.
     *
     * @return The amount of buffered data available for reading.
     */
    public int available() {
        // Is 0 when no buffer exists, including after read has drained it.
        return buffer != null ? writePos - readPos : 0;
    }

    /**
     * Copies data into a new byte[] array.
     *
     * @param b      destination
     * @param offset where to place bytes
     * @param length how many bytes to return
     * @return 读取的字节数；没有缓冲数据时，已结束返回 -1，否则返回 0
     */
    public int read(final byte[] b, final int offset, final int length) {
        if (buffer != null) {
            int len = Math.min(available(), length);
            System.arraycopy(buffer, readPos, b, offset, len);
            readPos += len;
            // Once everything written has been read, the buffer is dropped. The next resize then
            // allocates afresh and zeroes the positions.
            if (readPos >= writePos) {
                buffer = null;
            }
            return len;
        }
        // Returns -1 only after eof is set; 0 means more data may still come.
        return eof ? -1 : 0;
    }

    /**
     * 判断数组中是否含有字母表字符或填充字符。
     *
     * @return boolean
     */
    public boolean containsBase64Data(byte[] base64Data) {
        if (base64Data == null) {
            return false;
        }
        // A single alphabet or pad byte is enough; an empty array gives false.
        for (byte b : base64Data) {
            if ('=' == b || isAlphabetByte(b)) {
                return true;
            }
        }
        return false;
    }

    public byte[] decodeString(String pArray) {
        return decodeBytes(StringBytes.toBytes(pArray));
    }

    /**
     * 默认 buffer 大小，子类可重写。
     */
    public int getDefaultBufferSize() {
        return 8192;
    }

    /**
     * 处理整个数组并返回结果；null 或空数组原样返回。
     */
    public byte[] decodeBytes(byte[] in) {
        // Clears state from any earlier call, so each array is processed on its own.
        reset();
        if (in == null || in.length == 0) {
            return in;
        }
        processChunk(in, 0, in.length);
        // A length of -1 marks the end of input, so the subclass can finish any partial block.
        processChunk(in, 0, -1);
        // After reset, output starts at position 0, so writePos is the whole result length.
        int outAvail = writePos;
        byte[] result = new byte[outAvail];
        read(result, 0, outAvail);
        return result;
    }

    /**
     * 重置 buffer.
     */
    public final void reset() {
        buffer = null;
        lineLength = 0;
        lineIndex = 0;
        readPos = 0;
        writePos = 0;
        eof = false;
    }

    /**
     * 处理一段数据；length 为 -1 表示输入结束。
     *
     * @param source byte[]
     * @param offset int
     * @param length int
     */
    public abstract void processChunk(byte[] source, int offset, int length);

    /**
     * 判断给定的 octet 是否属于字母表
     *
     * @param octet byte
     * @return boolean
     */
    public abstract boolean isAlphabetByte(byte octet);

}
