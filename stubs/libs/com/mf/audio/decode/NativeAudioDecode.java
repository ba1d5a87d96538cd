/*
 * Stand-in for the MoreFun audio-jack card-reader decoder (com.mf.audio.decode.NativeAudioDecode,
 * a vendor jar + native library no registry serves). No reader is on the jack here: init records
 * the mode and each chunk decodes to no bytes and no frame head.
 */
package com.mf.audio.decode;

public class NativeAudioDecode {

    public static int mode = -1;
    public static int param = 0;

    /** Resets the decoder to mode with its parameter; returns 0. */
    public static int decode_mode_init(int mode, int param) {
        NativeAudioDecode.mode = mode;
        NativeAudioDecode.param = param;
        return 0;
    }

    /** Decodes count PCM samples into out; len[0] gets the number of bytes written. Returns 1 when a frame head was found. */
    public static int decode_mode_proc(int mode, short[] pcm, int count, byte[] out, int[] len) {
        len[0] = 0;
        return 0;
    }
}
