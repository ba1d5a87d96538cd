/*
 * Connects the card reader when its link is down, then sets it up and queries it. The run method
 * turns the owner screen's device address into a parameter string for the current comm mode. It
 * then clears the shared cancel flag, connects through the shared CardReaderLink and waits one
 * second. In audio mode it sends a setup command; unless that is cancelled, it then sends the
 * current date and time, and any failure there disconnects. On success it reads the reader's
 * serial number and info record and starts the owner screen's SerialNumberTask with the serial.
 */
package app.device.connect;

import android.util.Log;

import com.fingpay.microatmsdk.MATMKeyInjectionScreen;
import com.fingpay.microatmsdk.MATMKeyInjectionScreen.ConnectHandler;
import com.google.gson.Gson;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import app.device.connect.util.AppUtils;
import app.device.io.AudioRecorder;
import app.device.io.CardReaderLink;
import app.device.io.CommMode;
import app.device.io.CommResult;
import app.device.io.CommandMessage;
import app.device.io.Controller;
import app.device.io.DeviceParams;
import app.device.io.KeyLoadStatus;
import app.device.io.ResponseMessage;
import app.device.io.ThreadUtil;

public final class ConnectTask implements Runnable {

    public final ConnectHandler handler;
    @Override
    public final void run() {

        Locale locale = Controller.locale;



        // When the link is already up, nothing happens: no reconnect, no status text and no serial
        // read.
        if (!CardReaderLink.comm.isConnected()) {

            Gson gson = AppUtils.gson;

            String address = handler.owner.deviceAddress;
            boolean ret = false;
            Log.d("Controler", ">>>>>>" + "connectPos");
            long nStartTicks = System.currentTimeMillis();
            Log.i("Controler", "connectPos  start ticks=" + String.valueOf(nStartTicks));

            // do/while(false) runs the body exactly once and holds no break, so it only groups the
            // connect steps.
            do {
                Map<String, int[]> flags = DeviceParams.audioParams;




                if (CardReaderLink.getCommMode() == CommMode.BLE && address.length() == 0) {
                    String key = DeviceParams.deviceKey();
                    String expectedAddress = address;
                    // The string is rebuilt only when the device key has a stored entry; otherwise
                    // it stays equal to the empty address and no warning is logged.
                    if (DeviceParams.audioParams.containsKey(key)) {

                        int[] v = DeviceParams.audioParams.get(key);
                        int[] defparam = DeviceParams.defaultAudioParams;

                        // Each of the twelve entries is appended as name=value plus a space only
                        // when it differs from the default at the same index, so an entry equal to
                        // the defaults gives an empty string. Example: if only v[6] differs and is
                        // 80, the result is "nMaxVolume=80 ".
                        expectedAddress = "";

                        if (v[0] != defparam[0])
                            expectedAddress += "setBpsBase=" + v[0] + " ";
                        if (v[1] != defparam[1])
                            expectedAddress += "sendleading=" + v[1] + " ";
                        if (v[2] != defparam[2])
                            expectedAddress += "sendleading2=" + v[2] + " ";
                        if (v[3] != defparam[3])
                            expectedAddress += "leadingnumber=" + v[3] + " ";
                        if (v[4] != defparam[4])
                            expectedAddress += "dflag0=" + v[4] + " ";
                        if (v[5] != defparam[5])
                            expectedAddress += "termtype=" + v[5] + " ";
                        if (v[6] != defparam[6])
                            expectedAddress += "nMaxVolume=" + v[6] + " ";
                        if (v[7] != defparam[7])
                            expectedAddress += "nfudu=" + v[7] + " ";
                        if (v[8] != defparam[8])
                            expectedAddress += "npacklen=" + v[8] + " ";
                        if (v[9] != defparam[9])
                            expectedAddress += "nsendpacksize=" + v[9] + " ";
                        if (v[10] != defparam[10])
                            expectedAddress += "audioSource=" + v[10] + " ";
                        if (v[11] != defparam[11])
                            expectedAddress += "sendmode=" + v[11] + " ";

                    }
                    // The warning fires only when the rebuilt string differs from the original
                    // empty address.
                    if (expectedAddress.compareTo(address) != 0)
                        app.ui.helpers.AppUtils.logWarning(key, "->", expectedAddress, DeviceParams.TAG);
                    address = expectedAddress;
                } else if (CardReaderLink.getCommMode() == CommMode.BLUETOOTH) {
                    Map<String, String> blrparam = DeviceParams.parseParams(address);


                    // An address that already carries a mac parameter passes through unchanged; a
                    // bare address is wrapped as below.
                    if (!blrparam.containsKey("mac"))
                    {
                        String key = "";

                        key = DeviceParams.deviceKey();
                        String expectedAddress = "";
                        int[] v = null;
                        if (DeviceParams.bluetoothParams.containsKey(key)) {

                            v = DeviceParams.bluetoothParams.get(key);

                        }
                        // Example: with a stored entry whose v[0] is 2, the result is "mac=" +
                        // address + " type=2 "; without an entry only the mac part and its
                        // trailing space remain.
                        expectedAddress = "mac=" + address + " ";
                        if (v != null)
                            expectedAddress += "type=" + v[0] + " ";
                        // Unlike the BLE branch, this warning is logged on every wrap.
                        app.ui.helpers.AppUtils.logWarning(key, "->", expectedAddress, DeviceParams.TAG);
                        address = expectedAddress;
                    }

                }






                // Cleared before connecting so that a cancel left over from an earlier operation
                // does not stop this attempt.
                CardReaderLink.cancelRequested = false;

                long startTimeMillis = System.currentTimeMillis();

                boolean connected = CardReaderLink.comm.connect(address);

                Log.d("MessageComm", "comm.connect(address) = ret:"+connected);

                long endTimeMillis = System.currentTimeMillis();

                Log.d("MessageComm", "comm.connect(address) = "+ (endTimeMillis - startTimeMillis));



                ret = connected;



                Log.d("Controler", "connectPos:" + ret);

                // The one-second pause runs whether or not the connect succeeded, and always
                // before any command is sent.
                long delay = 1000L;
                ThreadUtil.sleep(delay);


                if (ret) {
                    boolean bneedrec = true;
                    if (CardReaderLink.getCommMode() == CommMode.AUDIO) {
                        CommandMessage sendCmd;
                        ResponseMessage recvCmd;

                        // Missing keys fall back to the default at index 3 for leadingnumber and
                        // to 0 for the other three fields.
                        Map<String, String> audioparam = DeviceParams.parseParams(address);

                        sendCmd = new CommandMessage(7594);
                        // The casts keep only the low bits: a leadingnumber of 70000 is sent as
                        // the short 4464, and an nfudu of 300 is sent as the byte 44.
                        sendCmd.putShort((short) (audioparam.containsKey("leadingnumber") ? Integer.parseInt(audioparam.get("leadingnumber")) : DeviceParams.defaultAudioParams[3]));

                        sendCmd.putShort((short) (audioparam.containsKey("npacklen") ? Integer.parseInt(audioparam.get("npacklen")) : 0));
                        sendCmd.putByte((byte) (audioparam.containsKey("nfudu") ? Integer.parseInt(audioparam.get("nfudu")) : 0));
                        sendCmd.putByte((byte) (audioparam.containsKey("termtype") ? Integer.parseInt(audioparam.get("termtype")) : 0));

                        recvCmd = CardReaderLink.sendAndReceiveWithin(sendCmd, 1000);
                        // Only a CANCEL result aborts here; any other result, including an error,
                        // still goes on to the date command.
                        if (recvCmd.getResult() == CommResult.CANCEL) {
                            ret = false;
                            bneedrec = false;
                        }
                    }

                    if (bneedrec) {
                        Date date = new Date();
                        // Locale.US keeps the 14-character stamp as ASCII digits, which GBK
                        // encodes as the same single bytes.
                        String dateTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(date);
                        CommandMessage dateCmd = new CommandMessage(7428);
                        dateCmd.putBytes(dateTime.getBytes(Charset.forName("GBK")));
                        dateCmd.putByte(Controller.dateTerminator);
                        // The date command may wait up to 5000 ms, five times the limit of the
                        // audio setup command.
                        ResponseMessage dateResp = CardReaderLink.sendAndReceiveWithin(dateCmd, 5000);
                        CommResult dateResult = dateResp.getResult();
                        // the status byte is read only while more than two bytes of the response are left
                        byte res = dateResult == CommResult.NOERROR && dateResp.offset < dateResp.length - 2 ? dateResp.readByte() : (byte) 0;
                        Log.d("Controler", "connectPos SetDatetime:" + dateResult);
                        // Success needs NOERROR and a zero status byte; when the status byte is
                        // not read, res stays 0, so NOERROR alone counts as success.
                        ret = dateResult == CommResult.NOERROR && res == 0;
                    }
                    // Disconnecting on failure leaves isConnected false, so a later run starts the
                    // whole sequence again.
                    if (!ret)
                        Controller.disconnect();
                }


                if (CardReaderLink.getCommMode() == CommMode.AUDIO) {
                    int decodeParam = AudioRecorder.decodeParam;
                }

                Log.i("Controler", "connectPos  " + ret + " ticks=" + String.valueOf(System.currentTimeMillis() - nStartTicks));
            } while (false);


























            // ret is false whenever the connect, audio setup or date step failed, so nothing below
            // runs then.
            if (ret) {
                handler.owner.statusView.setText("Device Connected");
                MATMKeyInjectionScreen screen = handler.owner;
                // The link is checked again; if it has dropped, the info query and serial task are
                // skipped.
                if (CardReaderLink.comm.isConnected()) {


                    CommandMessage getCmd = new CommandMessage(32776);
                    ResponseMessage recvCmd = CardReaderLink.sendAndReceive(getCmd);
                    CommResult commResult = recvCmd.getResult();
                    Log.d("Controler", "readPosInfo getCmd:" + recvCmd.getCommand());
                    Log.d("Controler", "readPosInfo commResult:" + commResult);

                    String serial_num = null;

                    // The breaks leave serial_num null when the result is not NOERROR or the reply
                    // carries a different command code; that null is still stored and passed on
                    // below.
                    do {
                        {
                            if (commResult != CommResult.NOERROR)
                                break;

                            if (recvCmd.getCommand() != 32776)
                                break;

                            serial_num = recvCmd.readString().trim();

                            // The reply fields are read in a fixed order: serial string, key-load
                            // byte, one skipped byte, then three strings. Changing the order of
                            // the reads would misparse the reply.
                            byte b = recvCmd.readByte();
                            KeyLoadStatus keyLoadStatus;

                            if (b != -1) {
                                if (b == 0) {
                                    keyLoadStatus = KeyLoadStatus.WORKKEYLOAD;
                                } else if (b == 1) {
                                    keyLoadStatus = KeyLoadStatus.MAINKEYLOAD;
                                } else if (b == 2) {
                                    keyLoadStatus = KeyLoadStatus.KEKLOAD;
                                } else {
                                    keyLoadStatus = KeyLoadStatus.DEFAULT;
                                }
                            } else {
                                keyLoadStatus = KeyLoadStatus.DEFAULT;
                            }

                            recvCmd.readByte();
                            String softVersion = recvCmd.readString();
                            String vendor = recvCmd.readString();
                            String vendor2 = recvCmd.readString();
                            try {
                                Log.d("Controler", "Controller version:" + softVersion);
                                // 13 is the length of the M60M-READER-V prefix, so when the string
                                // starts with it, characters 13 to 16 are the four that follow.
                                // For example, "1.23" becomes 123. A non-numeric part is swallowed
                                // by the catch.
                                if (softVersion.contains("M60M-READER-V")) {
                                    softVersion = softVersion.substring(13, 17);
                                    Log.d("Controler", "Controller versionCode:" + Integer.parseInt(softVersion.replace(".", "")));
                                    Integer.parseInt(softVersion.replace(".", ""));

                                }
                            } catch (NumberFormatException unused) {
                            }
                        }
                    } while (false);


                    screen.serialNumber = serial_num;
                    // SerialNumberTask is an inner class of the screen, so it is created through
                    // the screen instance; the serial, possibly null, is its only argument.
                    screen.new SerialNumberTask().execute(new String[]{screen.serialNumber});
                }
            }

        }














    }

    /**
     * The handler's owner screen supplies the address, status view and serial field that run uses.
     */
    public ConnectTask(ConnectHandler handler) {
        this.handler = handler;
    }
}
