// Stand-in for the TUTK libSLC AcousticEchoCanceler (native DSP): removes the played audio from
// the microphone signal. The stand-in processes no signal.
package com.tutk.libSLC;

public class AcousticEchoCanceler {

    /**
     * Opens the canceler for audio of this sample rate and sample size.
     */
    public void Open(int sampleRate, int bitsPerSample) {
    }

    /**
     * Takes audio that was played, to be cancelled from the microphone.
     */
    public void Capture(byte[] data, int length) {
    }
}
