/*
 * Contract a host activity implements so the panel can close it.
 */
package ui;

public interface ReadAloudHost {

    void finish();

}
