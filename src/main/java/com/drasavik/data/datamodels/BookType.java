/*
 * Two book file formats; getFileType builds a dot-prefixed lower-case extension from the constant
 * name, so PDF gives ".pdf".
 */
package com.drasavik.data.datamodels;

public enum BookType {
    EPUB("EPUB"),
    PDF("PDF");

    private final String text;

    BookType(String text) {
        this.text = text;
    }

    public String getFileType() {
        return "." + name().toLowerCase();
    }
}
