/*
 * Returns a new StringBuilder that already holds the given character, ready for further appends.
 */
package app.text;

public final class CharBuilders {
    public static StringBuilder fromChar(char character) {
        return new StringBuilder().append(character);
    }
}
