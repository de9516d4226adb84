/*
 * Value with two final fields pairing how many search books were offered to the shelf with the
 * books actually added; equality, hash and text form are all built from both.
 */
package app.task2;

import io.legado.app.data.entities.Book;

import java.util.List;

public final class AddResult {
    /**
     * Set to the input list's size by kind 0, so it can exceed addedBooks.size() when books are
     * skipped or fail to insert.
     */
    public final int total;
    public final List<Book> addedBooks;

    /**
     * The list comes first and the count second, the reverse of the field order.
     */
    public AddResult(List<Book> addedBooks, int total) {
        this.total = total;
        this.addedBooks = addedBooks;
    }

    @Override
    public final boolean equals(Object object) {
        boolean bl;
        block4: {
            block3: {
                if (this != object) break block3;
                return true;
            }
            if (!(object instanceof AddResult)) break block4;
            object = (AddResult)object;
            // Equal only to another AddResult with the same total and an addedBooks list equal by
            // List.equals, which compares elements in order.
            if (this.total != ((AddResult)object).total || !this.addedBooks.equals(((AddResult)object).addedBooks)) break block4;
            return true;
        }
        bl = false;
        return bl;
    }

    @Override
    public final int hashCode() {
        // Example: total 2 with an empty list gives 2 * 31 + 1 = 63, as an empty List hashes to 1.
        return Integer.hashCode(this.total) * 31 + this.addedBooks.hashCode();
    }


    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("AddResult(total=");
        stringBuilder.append(this.total);
        stringBuilder.append(", addedBooks=");
        stringBuilder.append(this.addedBooks);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
