package com.rtfparserkit.converter.text;

import com.rtfparserkit.parser.IRtfSource;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * StreamTextConverter extracts text from RTF-formatted input and sends the extracted text to an
 * output stream as bytes converted using the designated {@link Charset charset}.
 */
public class StreamTextConverter extends AbstractTextConverter {
    private Charset charset;
    private OutputStream os;

    public void convert(IRtfSource source, OutputStream os, String charsetName) throws IOException {
        this.os = os;
        // An unknown or unsupported charset name throws here, before anything is written.
        this.charset = Charset.forName(charsetName);
        convert(source);
    }

    /**
     * Writes extracted text to {@link OutputStream} using character set set in
     * {@link #convert(IRtfSource, OutputStream, String)}.
     *
     * @param text The extracted text to process.
     */
    @Override
    public void processExtractedText(final String text) {
        try {
            // Each piece of text is encoded on its own. This works only after convert(source, os,
            // charsetName) has set the stream and the charset.
            os.write(text.getBytes(charset));
        } catch (IOException e) {
            // The callback cannot throw IOException, so the error is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }
}
