/*
 * Tests the EPUB CFI helpers on fixed inputs. A full CFI is split at '!' into the base that finds
 * the chapter and the path inside it, and a text node's CFI is built from a parsed chapter DOM.
 * CFIs are also compared, range-checked and turned into chapter positions.
 */
package vn.com.mimenix.reader.epub.cfi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class CFITest {
    @Test
    public void splitsAFullCfiIntoBaseAndPath() {
        CFI cfi = new CFI("chapter.xhtml#epubcfi(/6/4[ch1]!/4/2/1:10)");
        assertEquals("/6/4[ch1]", cfi.getBaseCFI());
        assertEquals("/4/2/1:10", cfi.getPathCFI());
    }

    @Test
    public void buildsTheCfiOfATextNodeFromTheChapterDom() throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(
                "<html><head/><body><h2>Chương 2</h2><p>Buổi chợ phiên</p></body></html>".getBytes(StandardCharsets.UTF_8)));
        Node text = doc.getElementsByTagName("p").item(0).getFirstChild();
        // EPUB CFI counts element children as 2, 4, … and text nodes as odd steps. Body is html's
        // second child (4), p is body's second element (4), its text is step 1, and ':5' is the
        // character offset.
        assertEquals("#epubcfi(/6/4!/4/4/1:5)", NativeCFIHelper.getEPubCFI("/6/4", text, 5));
        assertEquals("#epubcfi(/6/4!/4/4/1)", NativeCFIHelper.getEPubCFI("/6/4", text, text.getParentNode(), 0));
    }

    @Test
    public void comparesPositionsStepByStepAndFindsTheChapter() {
        assertEquals("/4/2[x]", CFIHelper.calculateChapterCFI(1, 0, "x"));
        // Steps compare as numbers, not text, so 10 against 8 decides it before the offsets 3 and
        // 30 are reached.
        assertTrue(CFIHelper.compare("/4/2/10:3", "/4/2/8:30") > 0);
        assertTrue(CFIHelper.compare("/4/2", "/4/2/1") < 0);
        // Bracketed id assertions do not count in the comparison.
        assertEquals(0, CFIHelper.compare("/4/2[ch2]/1", "/4/2/1"));
        assertTrue(CFIHelper.between("/4/4/1:5", "/4/4/1:0", "/4/4/1:20"));
        assertFalse(CFIHelper.between("/4/6", "/4/4/1:0", "/4/4/1:20"));
        // The base /6/4 names the second spine item, so its zero-based position is 1.
        assertEquals(1, CFIHelper.getChapterPosition("#epubcfi(/6/4[ch1]!/4/2)", 3));
        assertEquals(0, CFIHelper.getChapterPosition("::first", 3));
        assertEquals(2, CFIHelper.getChapterPosition("::last", 3));
    }
}
