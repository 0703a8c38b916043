/*
 * Callback that receives each token found, with its document number and word index.
 */
package vn.com.mimenix.reader.epub.search.tokenizer;

public interface TokenHandler {
    void onFoundToken(
            int document,
            String token, int wordIndex);
}
