/*
 * Builds encrypted command packets for the device and decodes the packets it sends back, passing
 * parsed values to a shared static listener. Each builder writes an opcode byte and a mode byte
 * into a CommandBuilder, then encrypt turns them into hex text, DES-encrypts that text with
 * cipherKey and converts the result back to bytes. decryptAndDispatch reverses these steps, reads
 * an opcode and calls one listener method. The key and listener are process-wide, so setListener
 * must be called before packets arrive or reports are only logged.
 */
package device.protocol;

import device.packet.CommandBuilder;
import device.packet.PacketReader;

import app.crypto.ByteUtils;
import app.crypto.DesCipher;
import app.crypto.LogHelper;
import app.crypto.PacketUnpacker;
import app.device.listener.DeviceEventListener;

import java.nio.charset.Charset;

/**
 * 设备协议编解码
 */
public abstract class DeviceProtocol {

    /**
     * Used by both encrypt and decryptAndDispatch, so reassigning it changes both directions at
     * once and must match the device.
     */
    public static String cipherKey = "CHANGEME";
    /**
     * While null, packets are still decoded and logged, but nothing is delivered.
     */
    public static DeviceEventListener listener;

    public static void setListener(DeviceEventListener l) {
        listener = l;
    }

    /**
     * 启动实时数据
     */
    public static byte[] buildStartRealDataRequest() {
        // The four builders differ only in the last byte written: 0x05 real data, 0x04 count, 0x06
        // version query, 0x01 stop.
        CommandBuilder b = new CommandBuilder(0x04);
        b.writeByte(0x03);
        b.writeByte(0x05);   // real data
        return encrypt(b.toByteArray());
    }

    /**
     * 启动计数训练
     */
    public static byte[] buildStartCountRequest() {
        CommandBuilder b = new CommandBuilder(0x04);
        b.writeByte(0x03);
        b.writeByte(0x04);   // count
        return encrypt(b.toByteArray());
    }

    public static byte[] buildQueryVersionRequest() {
        CommandBuilder b = new CommandBuilder(0x04);
        b.writeByte(0x03);
        b.writeByte(0x06);
        return encrypt(b.toByteArray());
    }

    /**
     * 停止当前模式
     */
    public static byte[] buildStopRequest() {
        CommandBuilder b = new CommandBuilder(0x04);
        b.writeByte(0x03);
        b.writeByte(0x01);   // stop
        return encrypt(b.toByteArray());
    }

    // =========================
    // 加密/解密
    // =========================

    public static byte[] encrypt(byte[] plain) {
        // The cipher receives hex text rather than raw bytes, so two bytes 0x03 0x05 become the
        // four-character string "0305".
        String hexStr = ByteUtils.bytesToHex(plain);
        LogHelper.log("加密前：" + hexStr);

        String enc = DesCipher.encrypt(hexStr, Charset.forName("UTF-8"), cipherKey);
        LogHelper.log("加密后的结果：" + enc);

        return ByteUtils.hexToBytes(enc);
    }

    /**
     * 解密并分发设备数据包
     *
     * @return true=解析成功，false=出现异常
     */
    public static boolean decryptAndDispatch(byte[] packet) {
        try {
            byte[] raw = PacketUnpacker.unpack(packet, false);
            // The decrypted plaintext is hex text, mirroring encrypt, and is converted back to
            // bytes below.
            String hexStr = DesCipher.decrypt(raw, Charset.forName("UTF-8"), cipherKey);
            LogHelper.log("解密后：" + hexStr);

            byte[] data = ByteUtils.hexToBytes(hexStr);
            PacketReader reader = new PacketReader(data, 0);

            // An opcode that matches no branch is ignored, yet the method still returns true.
            byte op = reader.readByte();

            // 0x04：实时数据
            if (op == (byte) 0x04) {
                byte mode = reader.readByte();
                // Each force and balance value is read as two bytes and converted with
                // ByteUtils.bytesToInt.
                int leftForce = ByteUtils.bytesToInt(reader.readBytes(2));
                int rightForce = ByteUtils.bytesToInt(reader.readBytes(2));
                int balance = ByteUtils.bytesToInt(reader.readBytes(2));
                if (listener != null) listener.onReceiveRealData(mode, leftForce, rightForce, balance);
            }
            // 0x0B：上报模式
            else if (op == (byte) 0x0B) {
                byte mode = reader.readByte();
                LogHelper.log("上报模式,mode=" + (int) mode);
                // The mode byte is only logged, and this callback receives no arguments.
                if (listener != null) listener.onReceiveFreeMode();
            }

            // 0x0C：上报计时训练
            else if (op == (byte) 0x0C) {
                int time = ByteUtils.bytesToInt(reader.readBytes(2));
                LogHelper.log("上报计时训练,time=" + time);
                if (listener != null) listener.onReceiveTimeMode(time);
            }
            // 0x0D：上报计数；
            else if (op == (byte) 0x0D) {
                // The two-byte value is passed to onReceiveCountMode.
                int time = ByteUtils.bytesToInt(reader.readBytes(2));
                LogHelper.log("上报计数训练,time=" + time);
                if (listener != null) listener.onReceiveCountMode(time);
            }
            // 0x09：上报版本号；
            else if (op == (byte) 0x09) {
                String version = reader.readVersion().toString();
                LogHelper.log("软件版本号=" + version);
                if (listener != null) listener.onReceiveSoftwareVersion(version);
            }
            // 0x0A：上报硬件版本号；
            else if (op == (byte) 0x0A) {
                String version = reader.readVersion().toString();
                LogHelper.log("硬件版本号=" + version);
                if (listener != null) listener.onReceiveHardwareVersion(version);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
