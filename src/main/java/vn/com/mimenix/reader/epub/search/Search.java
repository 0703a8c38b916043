/*
 * Declares the search entry points: init takes an EPUB container and package document, query runs
 * a search that reports through a SearchHandler, and results are read back by index. The
 * ObjectiveCName annotations give the Objective-C names j2objc uses.
 */
package vn.com.mimenix.reader.epub.search;

import com.google.j2objc.annotations.ObjectiveCName;

import java.io.IOException;

import vn.com.mimenix.reader.epub.EPubContainer;
import vn.com.mimenix.reader.epub.search.tokenizer.Tokenizer;
import vn.com.mimenix.reader.epub.xml.PackageDocument;

@ObjectiveCName("Search")
public interface Search {
    @ObjectiveCName("init:packageDocument:")
    void init(EPubContainer epubContainer, PackageDocument packageDocument);

    @ObjectiveCName("query:minimumMatch:resultHandler:")
    void query(String header, double minimumMatch, SearchHandler handler)
            throws IOException;

    @ObjectiveCName("stop")
    void stop() throws InterruptedException;

    Tokenizer getTokenizer();

    @ObjectiveCName("getSearchResult:")
    SearchResult getSearchResult(int index);

    @ObjectiveCName("numberOfSearchResult")
    int numberOfSearchResult();

    @ObjectiveCName("setHighlightResult:postTag:textNumber:")
    void setHighlightResult(String preTag, String postTag, int textNumber);
}
