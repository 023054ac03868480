// Stand-in for room-rxjava2's androidx.room.EmptyResultSetException (library not served): thrown by
// room-compiler's generated code when a query returning a Single finds no row.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {

  public EmptyResultSetException(String message) {
    super(message);
  }
}
