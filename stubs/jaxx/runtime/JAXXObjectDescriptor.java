/*
 * Stand-in for the JAXX runtime, which is not served here (see README): only the members that
 * this program calls.
 */
package jaxx.runtime;

/**
 * Keeps a JAXX object's compressed descriptor as it was given; nothing decodes or reads it.
 */
public class JAXXObjectDescriptor {

    private final String compressedDescriptor;

    public JAXXObjectDescriptor(String compressedDescriptor) {
        this.compressedDescriptor = compressedDescriptor;
    }
}
