package standin;

/** Part of the SDK server stand-in: the text check its endpoint classes share. */
final class Text {
    static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
