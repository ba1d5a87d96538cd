/*
 * Tracks wired-headset and Bluetooth hands-free state in two public flags. It updates them from
 * SCO audio updates, headset-profile connection changes and headset plug broadcasts, and it logs
 * home-key presses. The constructor seeds headsetPlugged from AudioManager. Plugging in a wired
 * headset raises the music stream to its maximum volume, and unplugging also clears
 * AppSettings.wiredPlugged.
 */
package app.device.io;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;

import java.util.Locale;
import java.util.Objects;

public final class HeadsetPlugReceiver extends BroadcastReceiver {

  /**
   * The flags are changed only in onReceive, and other code reads them directly.
   */
  public boolean headsetPlugged = false, hfpConnected = false;
  public AudioManager audioManager;

  public HeadsetPlugReceiver(AudioManager audioManager) {
    headsetPlugged = audioManager.isWiredHeadsetOn();
    this.audioManager = audioManager;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    Log.i("HeadsetPlugReceiver", "HeadsetPlugReceiver: " + intent.getAction() + " " + intent.getExtras());
    if (intent.getAction().equals(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)) {
      int scoAudioState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);

      // Only a connected SCO state changes the flag; every other SCO state leaves it as it is, so
      // only the headset-profile disconnect below clears it.
      if (AudioManager.SCO_AUDIO_STATE_CONNECTED == scoAudioState) {
        if (!hfpConnected) {
          hfpConnected = true;
        }
        Log.i("HeadsetPlugReceiver", "isHFPConnect = " + hfpConnected);
      }
    } else if (intent.getAction().equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
      // When EXTRA_STATE is present, only STATE_CONNECTED and STATE_DISCONNECTED change the flag.
      // The else branch runs only when the extra is absent. It then reads the default 0, which
      // equals STATE_DISCONNECTED, so the flag is cleared.
      if (intent.hasExtra(BluetoothProfile.EXTRA_STATE)) {
        int hfhResult = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, 0);
        if (hfhResult == BluetoothProfile.STATE_DISCONNECTED) {
          hfpConnected = false;
          Log.i("HeadsetPlugReceiver", "isHFPConnect = " + hfpConnected);
          return;
        }
        if (hfhResult != BluetoothProfile.STATE_CONNECTED) {
          return;
        }
        hfpConnected = true;
      } else {
        int hfhResult = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, 0);
        if (hfhResult != BluetoothProfile.STATE_DISCONNECTED) {
          return;
        }
        hfpConnected = false;
        Log.i("HeadsetPlugReceiver", "isHFPConnect = " + hfpConnected);
      }
    } else if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
      // Plug broadcasts without a state extra are ignored, and state values other than 0 and 1
      // change nothing.
      if (intent.hasExtra("state")) {
        if (intent.getIntExtra("state", 0) == 0) {
          headsetPlugged = false;
          AppSettings.wiredPlugged = false;
          // Throws if Controller.listener is null, after the flags above have already been
          // cleared.
          Objects.requireNonNull((Controller.ControllerListener) Controller.listener);
          Locale locale = Controller.locale;
          Log.i("Controler", "listener device_Plugout ".concat(""));
        } else if (intent.getIntExtra("state", 0) == 1) {
          headsetPlugged = true;
          // A null listener throws here, which skips the volume change below even though
          // headsetPlugged is already true.
          Objects.requireNonNull((Controller.ControllerListener) Controller.listener);
          Locale locale = Controller.locale;
          Log.i("Controler", "listener device_Plugin ".concat(""));
          // Flags 0 means the volume is set without showing UI or playing a sound.
          audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        }
      }
    } else if (intent.getAction().equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
      String reason = intent.getStringExtra("reason");
      // The home key is only logged; no state changes.
      if (reason != null && reason.equals("homekey")) {
        Log.i("HeadsetPlugReceiver", "home key press");
      }
    }
  }
}
