package app.device.io;

import java.nio.charset.Charset;

/**
 * A reply from the card reader: its result, the echoed command and a body read field by field.
 * Strings in the body are length-prefixed (one byte) GBK text.
 */
public final class ResponseMessage {

    public final CommResult result;
    public final int command;
    public final byte[] data;
    public int offset = 0;
    public int length;

    public ResponseMessage(CommResult result, int command, byte[] data) {
        this.result = result;
        this.command = command;
        this.data = data == null ? new byte[0] : data;
        this.length = this.data.length;
    }

    public CommResult getResult() {
        return result;
    }

    public int getCommand() {
        return command;
    }

    public byte readByte() {
        return offset < length ? data[offset++] : -1;
    }

    public String readString() {
        int n = offset < length ? data[offset++] & 0xFF : 0;
        n = Math.min(n, length - offset);
        String s = new String(data, offset, n, Charset.forName("GBK"));
        offset += n;
        return s;
    }
}
