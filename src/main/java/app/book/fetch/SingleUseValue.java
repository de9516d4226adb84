package app.book.fetch;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a value for a single consumer. compareAndSet ensures only one take() call gets it, even
 * across threads.
 */
public final class SingleUseValue {
  public final Object value;
  public final AtomicBoolean taken = new AtomicBoolean(false);

  public SingleUseValue(Object obj) {
    this.value = obj;
  }

  // Hands out the value only on the first call; later calls get null.
  public final Object take() {
    if (this.taken.compareAndSet(false, true)) {
      return this.value;
    }
    return null;
  }
}
