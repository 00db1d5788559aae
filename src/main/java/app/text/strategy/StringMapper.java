/*
 * An abstract string-to-string mapping whose create factory returns a new IdentityMapper, which
 * returns its input unchanged, null included.
 */
package app.text.strategy;

public abstract class StringMapper {

    public abstract String map(String input);

    public static class IdentityMapper extends StringMapper {

        public IdentityMapper() {
        }

        @Override
        public String map(String input) {
            return input;
        }
    }

    public static StringMapper create() {
        return new IdentityMapper();
    }
}
