/*
 * Drives a read loop for a connection: a first reader.c call with true must return true, then
 * calls with false repeat until one returns false. The outcome picks the two codes and the failure
 * that the finally block passes to the connection.
 */
package app.book.fetch;

import java.io.IOException;

public final class Http2ReaderTask implements aq.a_2 {
  public final int mode;

  public final Object arg;
  public final Object target;

  public Http2ReaderTask(ys.m connection, ys.q_2 reader) {
    super();
    this.mode = 3;
    this.target = connection;
    this.arg = reader;
  }

  @Override
  public final Object invoke() {
    // The constructor always sets mode to 3 and the switch has only a default branch, so invoke
    // always runs the loop.
    switch (this.mode) {
      default:
        ys.m connection = (ys.m) this.target;
        ys.q_2 reader = (ys.q_2) this.arg;
        // Both codes start as INTERNAL_ERROR. An unchecked exception therefore reaches the finally
        // block with those codes and a null failure, and then propagates.
        ys.a_2 connectionCode = ys.a_2.INTERNAL_ERROR;
        ys.a_2 streamCode = ys.a_2.INTERNAL_ERROR;
        IOException failure = null;
        try {
          if (!reader.c(true, this)) {
            throw new IOException("Required SETTINGS preface not received");
          }
          do {
          } while (reader.c(false, this));
          connectionCode = ys.a_2.NO_ERROR;
          streamCode = ys.a_2.CANCEL;
        } catch (IOException e) {
          failure = e;
          // Any IOException, including the preface one thrown above, reports PROTOCOL_ERROR for
          // both codes.
          connectionCode = ys.a_2.PROTOCOL_ERROR;
          streamCode = ys.a_2.PROTOCOL_ERROR;
        } finally {
          connection.c(connectionCode, streamCode, failure);
          rs.j_2.b(reader);
        }
        return kp.v_2.a;
    }
  }
}
