package vn.com.mimenix.reader.epub.search;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import vn.com.mimenix.reader.concurrent.CompletableFuture;
import vn.com.mimenix.reader.concurrent.FutureTask;
import vn.com.mimenix.reader.epub.EPubContainer;
import vn.com.mimenix.reader.epub.cfi.CFIHelper;
import vn.com.mimenix.reader.epub.cfi.NativeCFIHelper;
import vn.com.mimenix.reader.epub.xml.PackageDocument;
import vn.com.mimenix.reader.store.ResourceException;
import vn.com.mimenix.reader.store.ResourceLoaderHandler;
import vn.com.mimenix.reader.utils.ReaderLogger;

/**
 * Loads spine items and feeds their body text into an Indexer: one chunk per text node, each with
 * the node's CFI in the renderer's form, e.g. "#epubcfi(/6/4[c1]!/4/2/1)". Text nodes are taken as
 * they stand, whitespace included, so offsets inside a chunk are offsets inside its node.
 */
public class DocumentHelperImpl {

    private static final Pattern NAMED_ENTITY = Pattern.compile("&([A-Za-z][A-Za-z0-9]*);");

    /**
     * Appends the text of spine item spineIndex to the indexer under that index. Returns false
     * when the item is not XHTML or could not be loaded or parsed.
     */
    public boolean appendDocument(EPubContainer container, PackageDocument packageDocument,
                                  int spineIndex, Indexer indexer) {
        PackageDocument.Spine spine = packageDocument.getSpine();
        PackageDocument.SpineItemRef itemRef = spine.getItemRefs().get(spineIndex);
        PackageDocument.ManifestItem item = null;
        for (PackageDocument.ManifestItem manifestItem : packageDocument.getManifest().getItems()) {
            if (manifestItem.getId().equals(itemRef.getIdRef())) {
                item = manifestItem;
                break;
            }
        }
        if (item == null || item.getHref() == null
                || (item.getMediaType() != null && !item.getMediaType().contains("html"))) {
            return false;
        }
        try {
            org.w3c.dom.Document document = parse(loadText(container, item.getHref()));
            NodeList bodies = document.getElementsByTagName("body");
            Node root = bodies.getLength() > 0 ? bodies.item(0) : document.getDocumentElement();
            // Same base CFI as the renderer gives this chapter.
            String baseCfi = CFIHelper.calculateChapterCFI(spine.getIndex(), spineIndex, itemRef.getIdRef());
            appendText(root, baseCfi, spineIndex, indexer);
            return true;
        } catch (Exception e) {
            ReaderLogger.debug("DocumentHelperImpl", "could not read spine item " + spineIndex, e);
            return false;
        }
    }

    private void appendText(Node node, String baseCfi, int spineIndex, Indexer indexer) {
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            short type = child.getNodeType();
            if (type == Node.TEXT_NODE || type == Node.CDATA_SECTION_NODE) {
                indexer.appendDocument(spineIndex, child.getNodeValue(),
                        NativeCFIHelper.getEPubCFI(baseCfi, child, 0));
            } else if (type == Node.ELEMENT_NODE) {
                String name = child.getNodeName().toLowerCase();
                if (!name.endsWith("script") && !name.endsWith("style")) {
                    appendText(child, baseCfi, spineIndex, indexer);
                }
            }
        }
    }

    private String loadText(final EPubContainer container, final String href) throws Exception {
        // The container reports through a handler, maybe on another thread; this waits for it.
        CompletableFuture<String, ResourceException> future = CompletableFuture.start(
                new FutureTask<String, ResourceException>() {
                    @Override
                    public void execute(final CompletableFuture<String, ResourceException> result) {
                        container.loadResourceAsText(href, new ResourceLoaderHandler<String>() {
                            @Override
                            public void onLoaded(String resourceURL, String mimeType, String resource) {
                                result.complete(resource);
                            }

                            @Override
                            public void onFailed(ResourceException exception) {
                                result.fail(exception);
                            }
                        });
                    }
                });
        return future.get();
    }

    private org.w3c.dom.Document parse(String xhtml) throws Exception {
        DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        // DTDs are never fetched, so the HTML named entities they declare are unknown here.
        builder.setEntityResolver(new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) {
                return new InputSource(new StringReader(""));
            }
        });
        return builder.parse(new InputSource(new StringReader(replaceNamedEntities(xhtml))));
    }

    /**
     * Turns HTML named entities into one character each (no-break space for &amp;nbsp;, U+FFFD for
     * the rest), so offsets stay those of the rendered text. The five XML entities are kept.
     */
    private static String replaceNamedEntities(String xhtml) {
        Matcher matcher = NAMED_ENTITY.matcher(xhtml);
        StringBuffer out = new StringBuffer(xhtml.length());
        while (matcher.find()) {
            String name = matcher.group(1);
            String replacement;
            if (name.equals("amp") || name.equals("lt") || name.equals("gt")
                    || name.equals("quot") || name.equals("apos")) {
                replacement = matcher.group();
            } else if (name.equals("nbsp")) {
                replacement = "&#160;";
            } else {
                replacement = "&#65533;";
            }
            matcher.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(out);
        return out.toString();
    }
}
