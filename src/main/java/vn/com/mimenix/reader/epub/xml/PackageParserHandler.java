/*
 * SAX callbacks that build a PackageDocument from an EPUB package file and pass it to the supplied
 * handler when the document ends. startElement reads the package attributes and then switches
 * between the metadata, manifest and spine sections using level1 and the three belongsTo flags.
 * Manifest items and spine itemrefs are added as soon as their elements start. Elements inside
 * metadata are pushed onto metadataStack, and characters gathers their text into textContent,
 * which endElement stores on the top entry. endDocument walks the gathered entries in document
 * order, builds the metadata, and combines it with the manifest and spine.
 */
package vn.com.mimenix.reader.epub.xml;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import org.xml.sax.Attributes;

import vn.com.mimenix.reader.epub.EPubMetadata;
import vn.com.mimenix.reader.epub.EPubParser;
import vn.com.mimenix.reader.xml.ReaderSAXParserHandler;

public class PackageParserHandler implements ReaderSAXParserHandler
{
    /**
     * Receives the finished PackageDocument; endDocument calls it once each time it runs.
     */
    private EPubParser.DocumentParserHandler<PackageDocument> handler;
    
    /**
     * level1 is true while the parser is outside metadata, manifest and spine. At most one
     * belongsTo flag is set at a time, and it names the section that is currently open.
     */
    private boolean level1 = true, belongsToManifest, belongsToSpine, belongsToMetadata;
    /**
     * Counts the metadata and manifest sections that start before the spine, so it gives the
     * spine's position among them. For example, metadata, then manifest, then spine gives 2.
     */
    private int spineIndex;
    private String version, uniqueIdentifier, packageDir;
    
    /**
     * Metadata children in document order. peek gives the element opened most recently, and
     * iteration in endDocument runs from the bottom.
     */
    private Stack<MetadataElement> metadataStack;
    /**
     * Text gathered since the last element boundary; it is cleared at the start of each metadata
     * child and at every closing tag.
     */
    private char [] textContent = new char [0];
    
    private PackageDocument.Manifest bookManifest;
    private PackageDocument.Spine bookSpine;
    
    public PackageParserHandler(EPubParser.DocumentParserHandler<PackageDocument> handler)
    {
        super();
        this.handler = handler;
    }

    @Override
    public void startDocument()
    {
        // Created here, so each document starts with an empty stack.
        metadataStack = new Stack<MetadataElement>();
    }

    @Override
    public void endDocument()
    {
        PackageDocument.Metadata.Builder metadataBuilder = new PackageDocument.Metadata.Builder();
        // Iterating a Stack goes from the bottom, so titles, creators and contributors are added
        // in the order they appear. Entries with any other local name are ignored.
        for (MetadataElement metadataElement : metadataStack)
        {
            if (metadataElement.localName.equals("identifier"))
            {
                String id = metadataElement.attributes.get("id");
                metadataBuilder.identifier(new PackageDocument.MetadataDCIdentifier(id, metadataElement.content));
            }
            else if (metadataElement.localName.equals("meta"))
            {   
                String property = metadataElement.attributes.get("property");
                // A meta entry is used only when its property is one of the three rendition
                // values; its text is converted by EPubMetadata.
                if ("rendition:layout".equals(property))
                {
                    metadataBuilder.renditionLayout(EPubMetadata.valueOfRenditionLayout(metadataElement.content));
                }
                else if ("rendition:spread".equals(property))
                {
                    metadataBuilder.renditionSpread(EPubMetadata.valueOfRenditionSpread(metadataElement.content));
                }
                else if ("rendition:orientation".equals(property))
                {
                    metadataBuilder.renditionOrientation(EPubMetadata.valueOfRenditionOrientation(metadataElement.content));
                }
            }
            else if (metadataElement.localName.equals("title"))
            {
                String id = metadataElement.attributes.get("id"); 
                String lang = metadataElement.attributes.get("xml:lang");
                String dir = metadataElement.attributes.get("dir");
                metadataBuilder.addTitles(new PackageDocument.MetadataDCElement(id, lang, dir, metadataElement.content));                
            }
            else if (metadataElement.localName.equals("language"))
            {
                String id = metadataElement.attributes.get("id");
                metadataBuilder.addLanguage(new PackageDocument.MetadataDCLanguage(id, metadataElement.content));
            }
            else if (metadataElement.localName.equals("creator"))
            {
                String id = metadataElement.attributes.get("id"); 
                String lang = metadataElement.attributes.get("xml:lang");
                String dir = metadataElement.attributes.get("dir");
                metadataBuilder.addCreator(new PackageDocument.MetadataDCElement(id, lang, dir, metadataElement.content));                
            }
            else if (metadataElement.localName.equals("contributor"))
            {
                String id = metadataElement.attributes.get("id"); 
                String lang = metadataElement.attributes.get("xml:lang");
                String dir = metadataElement.attributes.get("dir");
                metadataBuilder.addContributor(new PackageDocument.MetadataDCElement(id, lang, dir, metadataElement.content));
            }
            else if (metadataElement.localName.equals("publisher"))
            {
                metadataBuilder.publisher(metadataElement.content);
            }
        }
        metadataStack.clear();
        
        PackageDocument.Metadata metadata = null;
        // If the builder reports a missing field, the stack trace is printed and the document is
        // still built, with null metadata.
        try
        {
            metadata = metadataBuilder.build();
        }
        catch (PackageDocument.MissingFieldMetadataException e)
        {
            e.printStackTrace();
        }
        // bookManifest and bookSpine stay null if the package had no manifest or spine element.
        PackageDocument packageDocument = new PackageDocument.Builder().version(version).uniqueIdentifier(uniqueIdentifier).dir(packageDir).metadata(metadata).manifest(bookManifest).spine(bookSpine).build();
        handler.onParsed(packageDocument);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
    {
        // The package element is checked before any section flag. Any dir value other than rtl
        // becomes ltr.
        if ("package".equals(localName))
        {
            version = attributes.getValue("version");
            uniqueIdentifier = attributes.getValue("unique-identifier");
            packageDir = "rtl".equals(attributes.getValue("dir"))?"rtl":"ltr";
            
        }
        else if (level1)
        {
            // Section names are recognised only at level1, so a nested element named metadata,
            // manifest or spine inside another section is treated as ordinary content.
            if ("metadata".equals(localName))
            {
                level1 = false;
                belongsToMetadata = true;
                spineIndex++;
            }
            else if ("manifest".equals(localName))
            {
                // A new list is created for each manifest element, so a second manifest replaces
                // the first.
                bookManifest = new PackageDocument.Manifest(new ArrayList<PackageDocument.ManifestItem>());
                level1 = false;
                belongsToManifest = true;
                spineIndex++;
            }
            else if ("spine".equals(localName))
            {
                // The spine takes its toc id and page-progression-direction from attributes, and
                // receives spineIndex as its position.
                bookSpine = PackageDocument.Spine.valueOf(attributes.getValue("toc"), 
                            EPubMetadata.valueOfDirection(attributes.getValue("page-progression-direction")), 
                            new ArrayList<PackageDocument.SpineItemRef>(), 
                            spineIndex);
                level1 = false;
                belongsToSpine = true;
            }
        }
        else if (belongsToMetadata)
        {
            // Every element inside metadata is recorded, matched only by localName, and
            // textContent is cleared so its text starts fresh.
            MetadataElement metadataElement = new MetadataElement(localName, attributes);
            metadataStack.push(metadataElement);
            textContent = new char[0];
        }
        else if (belongsToManifest)
        {
            if ("item".equals(localName))
            {
                String id = attributes.getValue("id");
                String href = attributes.getValue("href");
                String mediaType = attributes.getValue("media-type");
                String properties = attributes.getValue("properties");
                String fallback = attributes.getValue("fallback");
                String mediaOverlay = attributes.getValue("media-overlay");
                // A non-empty properties value is split on single spaces; for example "nav
                // scripted" gives [nav, scripted]. Without it, the builder gets no properties.
                if (properties != null && properties.length() > 0)
                {
                    try
                    {
                        PackageDocument.ManifestItem manifestItem = new PackageDocument.ManifestItem.Builder().
                                        href(href).id(id).mediaType(mediaType).
                                        properties(Arrays.asList(properties.split(" "))).
                                        fallback(fallback).mediaOverlay(mediaOverlay).build();
                        bookManifest.addManifestItem(manifestItem);
                    }
                    catch (PackageDocument.MissingFieldManifestItemException e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    try
                    {
                        PackageDocument.ManifestItem manifestItem = new PackageDocument.ManifestItem.Builder().
                                        href(href).id(id).mediaType(mediaType).
                                        fallback(fallback).mediaOverlay(mediaOverlay).build();
                        bookManifest.addManifestItem(manifestItem);
                    }
                    catch (PackageDocument.MissingFieldManifestItemException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        else if (belongsToSpine)
        {
            if ("itemref".equals(localName))
            {
                String idRef = attributes.getValue("idref");
                String linear = attributes.getValue("linear");
                String properties = attributes.getValue("properties");
                // Only an explicit "no", in any case, makes an itemref non-linear; a missing
                // linear attribute counts as linear.
                boolean isLinear = !"no".equalsIgnoreCase(linear);
                // properties is matched by substring. If both spreads appear, RIGHT wins; with
                // neither, the spread is AUTO.
                if (properties != null && (properties.contains("page-spread-left") || properties.contains("page-spread-right")))
                {
                    EPubMetadata.PageSpread pageSpread = properties.contains("page-spread-right")?EPubMetadata.PageSpread.RIGHT:EPubMetadata.PageSpread.LEFT;
                    bookSpine.addItemRef(PackageDocument.SpineItemRef.valueOf(idRef, isLinear, pageSpread));
                }
                else
                {
                    bookSpine.addItemRef(PackageDocument.SpineItemRef.valueOf(idRef, isLinear, EPubMetadata.PageSpread.AUTO));    
                }
                
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
    {
        // Inside a section, closing the section element returns to level1. Other closing tags in
        // metadata store the gathered text.
        if (!level1)
        {
            if ("metadata".equals(localName))
            {
                level1 = true;
                belongsToMetadata = false;
            }
            else if ("manifest".equals(localName))
            {
                level1 = true;
                belongsToManifest = false;
            }
            else if ("spine".equals(localName))
            {
                level1 = true;
                belongsToSpine = false;
            }
            else if (belongsToMetadata)
            {
                // Empty text leaves the content as the empty string set by MetadataElement. The
                // top of the stack is the element pushed last, so with nested children the text
                // goes to the innermost element opened most recently, which may not be the one
                // closing.
                if (!metadataStack.isEmpty() && textContent.length > 0)
                {
                    metadataStack.peek().content = new String(textContent);
                }
            }
        }
        // Cleared on every closing tag, including section ends, so text never carries over into
        // the next element.
        textContent = new char[0];
    }

    @Override
    public void characters(char[] ch, int start, int length)
    {
        // Text is kept only inside metadata. The array grows by copying, so a value split across
        // callbacks is joined; for example "Moby " then "Dick" gives "Moby Dick".
        if (belongsToMetadata)
        {
            char [] tmpTextContent = new char[textContent.length + length];
            if (textContent.length > 0)
            {
                System.arraycopy(textContent, 0, tmpTextContent, 0, textContent.length);
            }
            System.arraycopy(ch, start, tmpTextContent, textContent.length, length);
            textContent = tmpTextContent;
        }
    }
    
    @Override
    public void characters(String s)
    {
        // Same gathering for a String chunk: its chars are copied after the existing text.
        if (belongsToMetadata)
        {
            char[] chars = new char[textContent.length+s.length()];
            if (textContent.length > 0)
            {
                System.arraycopy(textContent, 0, chars, 0, textContent.length);
            }
            s.getChars(0, s.length(),chars, textContent.length);
            textContent = chars;
        }
        
    }
    
    /**
     * Snapshot of one metadata child. Only id, property, xml:lang and dir are copied, and any that
     * are absent map to null.
     */
    private static class MetadataElement
    {
        String localName;
        String content;
        Map<String, String> attributes = new HashMap<String, String>();
        
        public MetadataElement(String name, Attributes atts)
        {
            localName = name;
            attributes.put("id", atts.getValue("id"));
            attributes.put("property", atts.getValue("property"));
            attributes.put("xml:lang", atts.getValue("xml:lang"));
            attributes.put("dir", atts.getValue("dir"));
            
            content = "";
        }
    }
    
}
