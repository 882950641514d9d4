package unnamed;

/**
 * One entry of a word list: a word or a sentence.
 */
final class ResultRow {
    final String text;

    ResultRow(String text) {
        this.text = text;
    }
}
