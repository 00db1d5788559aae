package com.melromex.kid.utils;

import app.device.listener.DeviceEventListener;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Packets are little-endian and laid out as header, version, 16-bit checksum, command, length,
 * then payload.
 */
public class JCRopeSkip {
    // 模式常量定义
    public static final byte MODE_COUNT_DOWN = 0x00;
    public static final byte MODE_TIME_COUNT = 0x01;
    public static final byte MODE_FREE_COUNT = 0x02;
    public static final byte MODE_GAME = 0x03;

    // 命令字定义
    private static final byte COMMAND_REALTIME = (byte) 0x01;

    // 协议常量
    private static final byte PACKET_HEADER = (byte) 0xFC;
    private static final byte PROTOCOL_VERSION = (byte) 0xA0;

    private static DeviceEventListener parseDataPackageDelegate;

    // 计算校验和
    private static short calculateChecksum(byte[] data) {
        int sum = 0;
        for (byte b : data) {
            sum += (b & 0xFF);
        }
        return (short) (sum & 0xFFFF);
    }

    public static byte[] continueTrain() {
        // Resuming sends the same bytes as starting free-count mode.
        return startFreeTrain();
    }

    // 实时数据上传数据包解析
    public static boolean parseDataPackage(byte[] data) {
        try {
            // The reads below consume exactly 18 bytes, so shorter input would underflow the
            // buffer.
            if (data == null || data.length < 18) {
                throw new IllegalArgumentException("数据包长度不足，需至少20字节");
            }

            ByteBuffer buffer = ByteBuffer.wrap(data);
            buffer.order(ByteOrder.LITTLE_ENDIAN);

            // 1. 解析包头和版本
            byte packetHeader = buffer.get();
            if (packetHeader != PACKET_HEADER) {
                throw new IllegalArgumentException("数据包头错误");
            }
            byte version = buffer.get();
            if (version != PROTOCOL_VERSION) {
                throw new IllegalArgumentException("协议版本错误");
            }

            // 2. 解析校验（不验证）
            buffer.getShort(); // 跳过校验

            // 3. 解析命令字
            byte command = buffer.get();
            if (command != COMMAND_REALTIME) {
                throw new IllegalArgumentException("命令字错误，非实时数据上传指令");
            }

            // 4. 跳过数据长度
            buffer.getShort();

            // 5. 跳过模式
            buffer.get();
            // 6. 跳过
            buffer.getShort();

            // 7. 解析数据
            short count = buffer.getShort();
            short time = buffer.getShort();
            buffer.get();
            buffer.get();
            buffer.getShort();

            // The packet's mode byte is ignored, and MODE_TIME_COUNT is always reported with time
            // passed twice. If no delegate is set, the NullPointerException is caught below and
            // false is returned.
            parseDataPackageDelegate.onReceiveRealData(
                MODE_TIME_COUNT,
                count,
                time,
                time
            );

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 暂停
    public static byte[] pauseTrain() {
        // 构造数据部分（4字节）
        ByteBuffer dataBuffer = ByteBuffer.allocate(4);
        dataBuffer.order(ByteOrder.LITTLE_ENDIAN);
        dataBuffer.put((byte) 0x82); // 命令字
        dataBuffer.putShort((short) 1); // 数据长度
        dataBuffer.put((byte) 0x00);   // 数据

        // 计算校验
        short checksum = calculateChecksum(dataBuffer.array());

        // 构造完整数据包
        ByteBuffer packetBuffer = ByteBuffer.allocate(8);
        packetBuffer.order(ByteOrder.LITTLE_ENDIAN);
        packetBuffer.put(PACKET_HEADER);    // 包头
        packetBuffer.put(PROTOCOL_VERSION); // 版本
        packetBuffer.putShort(checksum);    // 校验
        packetBuffer.put((byte) 0x82);      // 命令字
        packetBuffer.putShort((short) 1);   // 数据长度
        packetBuffer.put((byte) 0x00);      // 数据

        return packetBuffer.array();
    }

    public static void setParseDataPackageDelegate(DeviceEventListener delegate) {
        // This is static, so one listener is shared by every caller until it is replaced.
        parseDataPackageDelegate = delegate;
    }

    // 自由计数模式
    public static byte[] startFreeTrain() {
        // 构造数据部分（12字节）
        ByteBuffer dataBuffer = ByteBuffer.allocate(12);
        dataBuffer.order(ByteOrder.LITTLE_ENDIAN);
        dataBuffer.put((byte) 0x81); // 命令字
        dataBuffer.putShort((short) 9); // 数据长度
        dataBuffer.put(MODE_FREE_COUNT); // 模式
        dataBuffer.putShort((short) 0);
        dataBuffer.putInt(0);
        dataBuffer.putShort((short) 0);

        // 计算校验
        short checksum = calculateChecksum(dataBuffer.array());

        // 构造完整数据包
        ByteBuffer packetBuffer = ByteBuffer.allocate(16);
        packetBuffer.order(ByteOrder.LITTLE_ENDIAN);
        packetBuffer.put(PACKET_HEADER);    // 包头
        packetBuffer.put(PROTOCOL_VERSION); // 版本
        packetBuffer.putShort(checksum);    // 校验
        packetBuffer.put((byte) 0x81);      // 命令字
        packetBuffer.putShort((short) 9);   // 数据长度
        packetBuffer.put(MODE_FREE_COUNT);  // 模式
        packetBuffer.putShort((short) 0);
        packetBuffer.putInt(0);
        packetBuffer.putShort((short) 0);

        return packetBuffer.array();
    }

    // 停止
    public static byte[] stopTrain() {
        // Stopping sends the same bytes as pausing.
        return pauseTrain();
    }
}
