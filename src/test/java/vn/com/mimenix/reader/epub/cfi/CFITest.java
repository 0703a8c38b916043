package vn.com.mimenix.reader.epub.cfi;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CFITest {
    @Test
    public void splitsAFullCfiIntoBaseAndPath() {
        CFI cfi = new CFI("chapter.xhtml#epubcfi(/6/4[ch1]!/4/2/1:10)");
        assertEquals("/6/4[ch1]", cfi.getBaseCFI());
        assertEquals("/4/2/1:10", cfi.getPathCFI());
    }
}
