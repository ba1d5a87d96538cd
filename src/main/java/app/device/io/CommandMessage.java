package app.device.io;

import java.io.ByteArrayOutputStream;

/**
 * A command for the card reader: a 16-bit command code followed by its parameters, big-endian.
 */
public final class CommandMessage {

    public final int command;
    public final ByteArrayOutputStream body = new ByteArrayOutputStream();

    public CommandMessage(int command) {
        this.command = command;
    }

    public void putByte(byte b) {
        body.write(b);
    }

    public void putShort(short s) {
        body.write((s >> 8) & 0xFF);
        body.write(s & 0xFF);
    }

    public void putBytes(byte[] bytes) {
        body.write(bytes, 0, bytes.length);
    }

    /** The frame sent on the wire: command (2 bytes), body length (2 bytes), body. */
    public byte[] toBytes() {
        byte[] data = body.toByteArray();
        byte[] frame = new byte[4 + data.length];
        frame[0] = (byte) (command >> 8);
        frame[1] = (byte) command;
        frame[2] = (byte) (data.length >> 8);
        frame[3] = (byte) data.length;
        System.arraycopy(data, 0, frame, 4, data.length);
        return frame;
    }
}
