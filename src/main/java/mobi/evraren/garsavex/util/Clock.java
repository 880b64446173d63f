package mobi.evraren.garsavex.util;

/** Source of the current time in milliseconds. */
public interface Clock {
    long now();
}
