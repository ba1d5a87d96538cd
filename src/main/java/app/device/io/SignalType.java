/*
 * Names four signal types, each bound to an int from 1 to 4.
 */
package app.device.io;

public enum SignalType
{
  SIGNALE(1), DOUBLE(2), DOUBLEMAG(3), SIGNALEMAG(4);

  private int value;

  SignalType(int value) {
    this.value = value;
  }
}
