/*
 * Captures mono 16-bit PCM audio on a RecordThread and passes each chunk it reads to a native
 * decoder, which adds the decoded bytes to byteQueue. All state is public and static, shared
 * between the recording thread and its callers. The loop runs while recording is true, so the flag
 * must be set before the thread reaches it. recordStatus goes to 0 at thread start, to 1 once
 * capture has begun, and to 2 when the thread ends or fails. stopRecord clears recording, waits
 * for status 2, optionally writes the saved PCM to a file, and resets the status to 0.
 */
package app.device.io;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.util.Log;

import com.mf.audio.decode.NativeAudioDecode;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.kit.core.common.AppGlobals;
import app.ui.helpers.AppUtils;

public final class AudioRecorder {

  /**
   * Holds decoded bytes, one boxed Byte per element, appended by decodeChunk on the recording
   * thread.
   */
  public static ConcurrentLinkedQueue<Byte> byteQueue = new ConcurrentLinkedQueue<Byte>();
  public static ConcurrentLinkedQueue<short[]> pcmQueue = new ConcurrentLinkedQueue<short[]>();
  /**
   * Running total of samples read, across all runs; this class never resets it.
   */
  public static int recordedCount = 0;
  public static int sampleRate = 44100;
  public static int channelConfig = AudioFormat.CHANNEL_IN_MONO;
  public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
  public static volatile boolean recording = false;
  /**
   * The recording thread appends to this list, and stopRecord reads and clears it only after
   * waiting for status 2.
   */
  public static ArrayList<short[]> saveBuffers = new ArrayList<short[]>();
  public static boolean saveMode = false; //是否保存pcm数据到文件
  public static volatile int recordStatus = 0;
  public static int decodeParam = 1;
  /**
   * The first element minus one is the mode passed to both native calls; with {1, 0} that mode is
   * 0.
   */
  public static int decodeModes[] = {1, 0};
  public static boolean hasHead = false;  //是否找到了帧头
  public static int audioSource = 1;


  // 创建录音对象
  public static final class RecordThread extends Thread {
    /**
     * The minimum size is in bytes, times 10. The same number is used as the length of a short
     * array, which therefore holds twice as many bytes. If getMinBufferSize returns a negative
     * error, such as -2, the size becomes -20 and allocating the array throws, which leads to
     * status 2.
     */
    public int bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat) * 10;

    @Override
    public final void run() {
      try {
        recordStatus = 0;
        ConcurrentLinkedQueue<Byte> testQueue = byteQueue;
        short[] buffer;
        int bufferSize = this.bufferSize;
        decodeModeInit();
        buffer = new short[bufferSize];
        AudioRecord startedRecord = null;
        AudioRecord nAudioRecord = null;
        try {
          int trycount = 10;
          nAudioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat,
              this.bufferSize);

          Log.i("mf.audio.record", "mAudioRecord.getState() " + nAudioRecord.getState());
          // trycount is decremented before it is checked, so at most 9 re-creations are made, with
          // 500 ms between them (about 4.5 s). If the recorder is still uninitialized,
          // startRecording throws and the catch releases it and sets status 2.
          while (nAudioRecord.getState() == AudioRecord.STATE_UNINITIALIZED && trycount > 0) {
            trycount--;
            if (trycount > 0) {
              nAudioRecord.release();
              ThreadUtil.sleep(500L);
              Log.e("mf.audio.record", "new AudioRecord " + " trycount=" + trycount);
              nAudioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat,
                  this.bufferSize);
            }
          }
          startedRecord = nAudioRecord;
          startedRecord.startRecording();
        } catch (Exception e) {
          e.printStackTrace();
          if (nAudioRecord != null) {
            nAudioRecord.release();
          }
          recordStatus = 2;
          return;
        }
        // The status becomes 1 only once startRecording succeeded.
        recordStatus = 1;
        while (recording) {
          ConcurrentLinkedQueue<Byte> indexQueue = byteQueue;
          int bufferReadResult = 0;
          // The read requests up to bufferSize shorts; zero or a negative error code is skipped
          // without ending the loop.
          bufferReadResult = startedRecord.read(buffer, 0, bufferSize);
          if (bufferReadResult > 0) {
            // A copy is needed because the shared buffer is overwritten by the next read, while
            // the saved list and the decoder keep this chunk.
            short[] tmpBuffer = new short[bufferReadResult];
            System.arraycopy(buffer, 0, tmpBuffer, 0, bufferReadResult);
            recordedCount += bufferReadResult;
            if (saveMode) {
              saveBuffers.add(tmpBuffer);
            }
            decodeChunk(tmpBuffer);
          }
        }
        ConcurrentLinkedQueue<Byte> index = byteQueue;
        try {
          if (startedRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            startedRecord.stop();
            // The loop polls every 100 ms until the recorder reports stopped, with no upper bound.
            while (startedRecord.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
              Log.w("mf.audio.record", " wait ! AudioRecord.RECORDSTATE_STOPPED ");
              ThreadUtil.sleep(100L);
            }
          } else {
            Log.w("mf.audio.record",
                "stop mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED");
          }

          startedRecord.release();
        } catch (Exception e) {
          e.printStackTrace();
        }
      } catch (Throwable t) {
        Log.e("mf.audio.record", t.toString());
      }
      // Both the normal end and the Throwable path finish with status 2; the failed-start path set
      // it itself before returning.
      recordStatus = 2;
    }
  }


  /**
   * Waits at most 100 × 300 ms = 30 s for the thread to reach status 2, then continues even if it
   * has not.
   */
  public static void stopRecord() {
    if (!recording) {
      return;
    }
    recording = false;
    int waitCount = 100;
    while (recordStatus != 2 && waitCount > 0) {
      waitCount--;
      ThreadUtil.sleep(300L);
      Log.i("mf.audio.record", "stopRecord wait status " + recordStatus);
    }
    if (saveMode) {
      int size = saveBuffers.size();
      int totalCount = 0;

      for (int p = 0; p < size; p = p + 1) {
        totalCount += saveBuffers.get(p).length;
      }
      // Two bytes per sample, little-endian: the sample 0x1234 is written as 0x34 then 0x12.
      int bufSize = totalCount * 2;
      byte[] bytes = new byte[bufSize];
      int count;
      int index = 0;
      if (size != saveBuffers.size()) {
        Log.w("mf.audio.record", "save error");
      }
      for (count = 0; count < size; count++) {
        int i = 0;
        short[] data = saveBuffers.get(count);
        while (i < data.length) {
          bytes[index + 1] = (byte) ((data[i] >> 8) & 0xFF);
          bytes[index + 0] = (byte) (data[i] & 0xFF);
          index += 2;
          i++;
        }
      }
      SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
      Calendar cal = Calendar.getInstance();
      // Concatenating null yields the text "null", so the name is the yyyyMMddHHmmss timestamp
      // followed by "-null".
      String uuid = sdf.format(new Date(cal.getTimeInMillis())) + "-" + null;
      String audioFilePath = AppGlobals.getFilePath("audio", uuid);
      // The file is written only when at least one sample was saved, but the buffer list is
      // cleared either way.
      if (bufSize != 0) {
        String finalAudioFile = AppUtils.concat(audioFilePath, ".xnv");
        FileOutputStream destOs = null;
        try {
          destOs = new FileOutputStream(finalAudioFile, false);
          Log.w("MfAudioMisc", "saveWaveFile:" + finalAudioFile + " " + bufSize);
          destOs.write(bytes);
        } catch (FileNotFoundException e1) {
          e1.printStackTrace();
        } catch (IOException e) {
          e.printStackTrace();
        } finally {
          if (destOs != null) {
            try {
              destOs.close();
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
        }
      }
      saveBuffers.clear();
    }
      // Resets the status to 0 even when the 30 s wait ended without status 2.
      recordStatus = 0;
  }

  /**
   * The native decoder returns up to len[0] decoded bytes in a 4096-byte array, and each byte is
   * boxed into byteQueue. A return value of 1 sets hasHead, which nothing in this class clears.
   */
  public static void decodeChunk(short[] buffer) {
    byte[] bytes = new byte[1024 * 4];
    int[] len = new int[1];
    len[0] = 0;
    int ret = 0;
    ret = NativeAudioDecode.decode_mode_proc(decodeModes[0] - 1, buffer, buffer.length, bytes, len);
    if (ret == 1) {
      hasHead = true;
    }
    if (len[0] > 0) {
      for (int i = 0; i < len[0]; i++) {
        byteQueue.add(bytes[i]);
      }
      Log.d("mf.audio.record", "recv data1:" + len[0]);
    }
  }

  /**
   * Sets the native decoder's mode and parameter; run calls it before creating the recorder, so
   * each recording starts with a fresh init.
   */
  public static void decodeModeInit() {
    Log.w("mf.audio.record", "decodeModeInit " + (decodeModes[0] - 1) + " " + decodeParam);
    NativeAudioDecode.decode_mode_init(decodeModes[0] - 1, decodeParam);
  }
}
