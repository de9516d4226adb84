/*
 * Hands out increasing long ids starting at 1 and records every issued id in issue order.
 */
package app.book.fetch;

import java.util.LinkedHashSet;

public final class IdAllocator {
  public final LinkedHashSet<Long> issuedIds = new LinkedHashSet<>();
  public boolean enabled;
  public Long pendingId;
  public long lastId;

  /**
   * synchronized, so concurrent callers never receive the same id.
   */
  public final synchronized long nextId() {
    long j2;
    j2 = this.lastId + 1;
    this.lastId = j2;
    this.issuedIds.add(Long.valueOf(j2));
    return j2;
  }
}
