/*
 * A plain stand-in for the reader engine's page script, not a full renderer. It defines jsApp, which
 * takes every command AbstractJSBookRenderer sends, shows each chapter in an iframe, pages it in
 * columns of the reader's size (or scrolls it), and reports to the app through android.call(JSON
 * array) the events WebBookRenderer.JSCallback dispatches. Positions are EPUB CFIs in the form
 * NativeCFIHelper builds and CFIHelper reads: "#epubcfi(chapterBase!/4/2/1:offset)", element steps
 * even, other nodes odd.
 */
var jsApp = (function () {
    var s = {width: 0, height: 0, vgap: 0, hgap: 0, count: 0, chapters: [], index: -1, page: 0, pages: 1,
        columns: 1, scrolling: false, links: [], theme: null, font: '', lineHeight: '', zoom: 1, align: '',
        background: '', color: '', highlights: {}, comments: [], showHighlights: true, selectionClass: '',
        pending: {}, selecting: false, x: 0, y: 0};
    var box = document.getElementById('viewport');
    var frame = document.getElementById('chapter');
    var doc = null;
    var selectionTimer = null, scrollTimer = null;

    function send(name, args) {
        var event = [name];
        if (args) event.push(args);
        android.call(JSON.stringify(event));
    }

    // handleResourceLoaded and setSelectionClassName get their strings with the quotes kept.
    function unquote(value) {
        return String(value).replace(/^"|"$/g, '');
    }

    // --- CFIs ---

    function isElement(node) {
        return node.nodeType === 1 || node.nodeType === 4;
    }

    function step(node) {
        var k = 0;
        for (var n = node.parentNode.firstChild; n; n = n.nextSibling) {
            if (isElement(n)) k++;
            if (n === node) return isElement(n) ? 2 * k : 2 * k + 1;
        }
        return 0;
    }

    function cfi(node, offset) {
        var steps = [];
        for (; node && node.parentNode && node !== doc.documentElement; node = node.parentNode) {
            steps.unshift(step(node));
        }
        return '#epubcfi(' + s.chapters[s.index].base + '!/' + steps.join('/') + (offset > 0 ? ':' + offset : '') + ')';
    }

    function base(address) {
        var open = address.indexOf('('), bang = address.indexOf('!');
        return bang < 0 ? '' : address.substring(open + 1, bang).replace(/\[[^\]]*\]/g, '');
    }

    function inChapter(address) {
        return doc && s.index >= 0 && base(address) === base('(' + s.chapters[s.index].base + '!');
    }

    function point(address) {
        var path = /!([^)]*)/.exec(address);
        if (!path || !doc) return null;
        var parts = path[1].split(':'), node = doc.documentElement, steps = parts[0].split('/');
        for (var i = 1; i < steps.length && node; i++) {
            var wanted = parseInt(steps[i], 10), k = 0, found = null;
            for (var n = node.firstChild; n && !found; n = n.nextSibling) {
                if (isElement(n)) k++;
                if (isElement(n) ? wanted === 2 * k : wanted === 2 * k + 1) found = n;
            }
            node = found;
        }
        if (!node) return null;
        var length = node.nodeType === 3 ? node.data.length : node.childNodes.length;
        return {node: node, offset: Math.min(parseInt(parts[1] || '0', 10), length)};
    }

    function make(name) {
        return doc.createElementNS(doc.documentElement.namespaceURI, name);
    }

    function rangeOf(from, to) {
        var start = point(from), end = point(to);
        if (!start || !end) return null;
        var range = doc.createRange();
        range.setStart(start.node, start.offset);
        range.setEnd(end.node, end.offset);
        return range;
    }

    // --- layout and pages ---

    function scrollLeft() {
        return s.scrolling ? 0 : doc.scrollingElement.scrollLeft;
    }

    // Where a client rect of the chapter lies along the paging axis, in document coordinates.
    function along(rect) {
        return s.scrolling ? rect.top : rect.left + scrollLeft();
    }

    function pageSize() {
        return s.scrolling ? s.height : s.width;
    }

    function pageStart() {
        return s.scrolling ? box.scrollTop : s.page * s.width;
    }

    function pageOfRect(rect) {
        return Math.max(0, Math.min(s.pages - 1, Math.floor(along(rect) / pageSize())));
    }

    function css() {
        var columnWidth = (s.width - 2 * s.hgap * s.columns) / s.columns;
        return 'html{margin:0;padding:0;overflow:hidden;' + (s.scrolling ? '' : 'height:' + s.height + 'px;')
            + (s.zoom ? 'font-size:' + (s.zoom * 100) + '%;' : '')
            + (s.background ? 'background:' + s.background + ';' : '') + '}'
            + 'body{margin:0;box-sizing:border-box;padding:' + s.vgap + 'px ' + s.hgap + 'px;'
            + (s.scrolling ? '' : 'height:' + s.height + 'px;column-width:' + columnWidth + 'px;column-gap:'
                + (2 * s.hgap) + 'px;column-fill:auto;')
            + (s.color ? 'color:' + s.color + ';' : '') + '}'
            + (s.font ? 'body,body *{font-family:"' + s.font + '",serif !important}' : '')
            + (s.lineHeight ? 'body,body p{line-height:' + s.lineHeight + ' !important}' : '')
            + (s.align ? 'body p{text-align:' + s.align + '}' : '')
            + 'img,svg{max-width:100%;max-height:' + (s.height - 2 * s.vgap) + 'px}'
            + '#jsapp-marks{position:absolute;top:0;left:0;' + (s.showHighlights ? '' : 'display:none') + '}'
            + '#jsapp-marks div{position:absolute;pointer-events:none;user-select:none}'
            + '.jsapp-highlight{opacity:.35}.jsapp-comment{border-bottom:2px dotted #e08000}';
    }

    function layout() {
        box.style.width = frame.style.width = s.width + 'px';
        box.style.height = frame.style.height = s.height + 'px';
        box.style.overflowY = s.scrolling ? 'auto' : 'hidden';
        if (!doc) return;
        doc.getElementById('jsapp-style').textContent = css();
        if (s.scrolling) {
            var height = doc.documentElement.scrollHeight;
            frame.style.height = height + 'px';
            s.pages = Math.max(1, Math.ceil(height / s.height));
        } else {
            s.pages = Math.max(1, Math.round(doc.scrollingElement.scrollWidth / s.width));
        }
        drawMarks();
    }

    function show(page) {
        s.page = Math.max(0, Math.min(s.pages - 1, page));
        if (s.scrolling) {
            box.scrollTop = s.page * s.height;
        } else {
            doc.scrollingElement.scrollLeft = s.page * s.width;
        }
        report();
    }

    function pageOf(address) {
        if (!address || address === '::first') return 0;
        if (address.indexOf('::last') === 0) return s.pages - 1;
        var percent = /^#percent\((?:[^)]*!)?([-0-9.eE]+)\)$/.exec(address);
        if (percent) return Math.floor(parseFloat(percent[1]) * s.pages);
        if (address.indexOf('#epubcfi(') === 0) {
            var at = point(address);
            if (!at) return 0;
            var range = doc.createRange();
            range.setStart(at.node, at.offset);
            range.setEnd(at.node, at.offset);
            var rects = range.getClientRects();
            return pageOfRect(rects.length ? rects[0] : (at.node.nodeType === 1 ? at.node : at.node.parentNode).getBoundingClientRect());
        }
        var target = address.charAt(0) === '#' ? doc.getElementById(address.substring(1)) : null;
        return target ? pageOfRect(target.getBoundingClientRect()) : 0;
    }

    // The first and last character shown on this page, as CFIs, and the text between them.
    function visible(rect) {
        var at = along(rect), start = pageStart();
        return rect.width + rect.height > 0 && at >= start && at < start + pageSize();
    }

    function charShown(range, node, i) {
        range.setStart(node, i);
        range.setEnd(node, i + 1);
        var rects = range.getClientRects();
        return rects.length > 0 && visible(rects[0]);
    }

    function edges() {
        var walker = doc.createTreeWalker(doc.body, NodeFilter.SHOW_TEXT, null, false);
        var range = doc.createRange(), shown = [], node;
        while ((node = walker.nextNode())) {
            if (!/\S/.test(node.data)) continue;
            range.selectNodeContents(node);
            if (Array.prototype.some.call(range.getClientRects(), visible)) {
                shown.push(node);
            } else if (shown.length) {
                break;
            }
        }
        if (!shown.length) {
            var whole = cfi(doc.body, 0);
            return {from: whole, to: whole, text: ''};
        }
        var first = shown[0], last = shown[shown.length - 1], from = 0, to = last.data.length;
        while (from < first.data.length - 1 && !charShown(range, first, from)) from++;
        while (to > 1 && !charShown(range, last, to - 1)) to--;
        var text = shown.map(function (n) {
            return n.data.substring(n === first ? from : 0, n === last ? to : n.data.length);
        }).join(' ');
        return {from: cfi(first, from), to: cfi(last, to), text: text.replace(/\s+/g, ' ').trim().substring(0, 200)};
    }

    function report() {
        var shown = edges(), end = s.scrolling
            ? Math.min(1, (box.scrollTop + s.height) / Math.max(s.height, doc.documentElement.scrollHeight))
            : (s.page + 1) / s.pages;
        send('onPageChanged', {chapterIndex: s.index, newPageStartPercent: s.scrolling ? box.scrollTop
                / Math.max(s.height, doc.documentElement.scrollHeight) : s.page / s.pages,
            newPageEndPercent: end, newPageStartCFI: shown.from, newPageEndCFI: shown.to,
            newPageTextSample: shown.text, pageNumber: s.page + 1});
    }

    // Lays the chapter out again (size, font, spacing) and keeps the first character shown in view.
    function relayout(address) {
        if (!doc) {
            layout();
            return;
        }
        address = address || edges().from;
        layout();
        show(pageOf(address));
    }

    function requestChapter(index, address) {
        if (index < 0 || index >= s.count) return false;
        send('onCallBackEvent', {type: 4, eventCallBack: address});
        send('onRenderChapterRequest', {chapterIndex: index, address: address});
        return true;
    }

    // --- highlights and comments, drawn over the text so that the chapter's nodes (and so its CFIs) stay ---

    function drawRange(layer, range, className, color) {
        var rects = range.getClientRects(), drawn = [];
        for (var i = 0; i < rects.length; i++) {
            var mark = make('div'), left = rects[i].left + scrollLeft();
            mark.className = className;
            mark.style.cssText = 'left:' + left + 'px;top:' + rects[i].top + 'px;width:' + rects[i].width
                + 'px;height:' + rects[i].height + 'px;' + (color ? 'background:' + color : '');
            layer.appendChild(mark);
            drawn.push({left: left, top: rects[i].top, right: left + rects[i].width, bottom: rects[i].bottom});
        }
        return drawn;
    }

    function drawMarks() {
        var layer = doc.getElementById('jsapp-marks');
        layer.innerHTML = '';
        for (var id in s.highlights) {
            var h = s.highlights[id], range = inChapter(h.from) ? rangeOf(h.from, h.to) : null;
            h.rects = range ? drawRange(layer, range, 'jsapp-highlight', h.color) : [];
        }
        s.comments.forEach(function (c) {
            var range = inChapter(c.from) ? rangeOf(c.from, c.to) : null;
            c.rects = range ? drawRange(layer, range, 'jsapp-comment', null) : [];
            c.text = range ? range.toString() : '';
        });
    }

    function hit(marks, x, y) {
        return marks.some(function (r) {
            return x >= r.left && x <= r.right && y >= r.top && y <= r.bottom;
        });
    }

    // --- touches ---

    function screenY(clientY) {
        return s.scrolling ? clientY - box.scrollTop : clientY;
    }

    function onClick(e) {
        var x = e.clientX, y = screenY(e.clientY), target = e.target;
        var link = target.closest ? target.closest('a[href]') : null;
        if (link) {
            e.preventDefault();
            var note = link.getAttribute('href').charAt(0) === '#' ? doc.getElementById(link.getAttribute('href').substring(1)) : null;
            if (note && /noteref/.test(link.getAttribute('epub:type') || '')) {
                send('onFootnoteClicked', {src: link.href, htmlContent: note.innerHTML, screenX: x, screenY: y});
            } else {
                send('onAnchorClicked', {href: link.href});
            }
            return;
        }
        if (target.nodeName.toLowerCase() === 'img') {
            send('onImageClicked', {src: target.src, screenX: x, screenY: y, naturalWidth: target.naturalWidth,
                naturalHeight: target.naturalHeight});
            return;
        }
        var docX = e.clientX + scrollLeft(), docY = e.clientY;
        for (var id in s.highlights) {
            var h = s.highlights[id];
            if (s.showHighlights && hit(h.rects || [], docX, docY)) {
                send('onHighlightClicked', {highlightId: id, startCFI: h.from, endCFI: h.to, contentComment: '', screenX: x, screenY: y});
                return;
            }
        }
        for (var i = 0; i < s.comments.length; i++) {
            var c = s.comments[i];
            if (hit(c.rects || [], docX, docY)) {
                send('onCommentClicked', {fromCFI: c.from, toCFI: c.to, content: c.text});
                return;
            }
        }
        send('onUserTapped', {screenX: x, screenY: y});
    }

    function onTouchStart(e) {
        s.touch = {x: e.touches[0].clientX, y: e.touches[0].clientY};
    }

    function onTouchEnd(e) {
        if (!s.touch || s.selecting) return;
        var dx = e.changedTouches[0].clientX - s.touch.x, dy = e.changedTouches[0].clientY - s.touch.y;
        s.touch = null;
        if (Math.max(Math.abs(dx), Math.abs(dy)) < 50) return;
        var direction = Math.abs(dx) > Math.abs(dy) ? (dx < 0 ? 'LEFT' : 'RIGHT') : (dy < 0 ? 'UP' : 'DOWN');
        send('onUserSwiped', {direction: direction});
        if (!s.scrolling && direction === 'LEFT') app.gotoNextPage();
        if (!s.scrolling && direction === 'RIGHT') app.gotoPreviousPage();
        // Scrolling on past the chapter's end or start goes to the next or previous chapter.
        if (s.scrolling && direction === 'UP' && box.scrollTop + s.height >= box.scrollHeight - 1) requestChapter(s.index + 1, '::first');
        if (s.scrolling && direction === 'DOWN' && box.scrollTop === 0) requestChapter(s.index - 1, '::last');
    }

    function onSelection() {
        var selection = doc.getSelection();
        if (!selection.rangeCount || selection.isCollapsed) {
            if (s.selecting) {
                s.selecting = false;
                send('onTextSelectedEnd', {lastScreenX: s.x, lastScreenY: s.y});
            }
            return;
        }
        var range = selection.getRangeAt(0), rect = range.getBoundingClientRect();
        var from = cfi(range.startContainer, range.startOffset), to = cfi(range.endContainer, range.endOffset);
        var comment = s.comments.filter(function (c) {
            return c.rects && c.rects.length && inChapter(c.from) && rangeOf(c.from, c.to).intersectsNode(range.startContainer);
        })[0];
        s.selecting = true;
        s.x = rect.right;
        s.y = screenY(rect.bottom);
        send('onTextSelected', {text: selection.toString(), fromCFI: from, toCFI: to, offsetLeft: rect.left,
            offsetTop: screenY(rect.top), offsetRight: rect.right, offsetBottom: screenY(rect.bottom),
            screenX: rect.left, screenY: screenY(rect.bottom), commentText: comment ? comment.text : selection.toString(),
            commentFromCFI: comment ? comment.from : from, commentToCFI: comment ? comment.to : to});
    }

    // --- a chapter's page ---

    function addLink(href, id) {
        var link = make('link');
        link.rel = 'stylesheet';
        link.href = href;
        if (id) link.id = id;
        // The page is laid out again once the style sheet applies.
        link.onload = function () {
            if (doc) relayout();
        };
        doc.head.insertBefore(link, doc.getElementById('jsapp-style'));
    }

    function chapterLoaded(index, address) {
        doc = frame.contentDocument;
        if (!doc.head) doc.documentElement.insertBefore(make('head'), doc.body);
        var style = make('style');
        style.id = 'jsapp-style';
        doc.head.appendChild(style);
        s.links.forEach(function (href) {
            addLink(href);
        });
        if (s.theme) addLink(s.theme, 'jsapp-theme');
        var layer = make('div');
        layer.id = 'jsapp-marks';
        doc.documentElement.appendChild(layer);
        if (s.selectionClass) doc.body.classList.add(s.selectionClass);
        doc.addEventListener('click', onClick);
        doc.addEventListener('touchstart', onTouchStart);
        doc.addEventListener('touchend', onTouchEnd);
        doc.addEventListener('selectionchange', function () {
            clearTimeout(selectionTimer);
            selectionTimer = setTimeout(onSelection, 300);
        });
        layout();
        send('onChapterRendered', {chapterIndex: index});
        show(pageOf(address));
    }

    box.addEventListener('scroll', function () {
        if (!s.scrolling || !doc) return;
        clearTimeout(scrollTimer);
        scrollTimer = setTimeout(function () {
            s.page = Math.floor(box.scrollTop / s.height);
            report();
        }, 200);
    });

    var app = {
        init: function (bookUrl, chapterCount, layoutMode, orientation, spread, direction) {
            s.bookUrl = bookUrl;
            s.count = chapterCount;
            s.chapters = [];
            document.documentElement.dir = direction === 'RTL' ? 'rtl' : 'ltr';
        },
        // The app hands over each chapter's id, base CFI, page spread and media type, in spine order.
        layoutChapter: function (index, id, baseCFI, spread, mediaType) {
            s.chapters[index] = {id: id, base: baseCFI, spread: spread, mediaType: mediaType};
            if (index === s.count - 1) send('onJSRenderReady');
        },
        renderChapter: function (index, url, address) {
            if (!url) {
                // A chapter handed over without its address is asked for by its manifest id.
                app.loadResource(s.chapters[index].id, function (loaded) {
                    app.renderChapter(index, loaded, address);
                });
                return;
            }
            s.index = index;
            frame.onload = function () {
                chapterLoaded(index, address);
            };
            frame.src = url;
        },
        loadResource: function (itemId, callback) {
            s.pending[itemId] = callback;
            send('onLoadResourceRequest', {itemId: itemId});
        },
        handleResourceLoaded: function (itemId, url) {
            var callback = s.pending[unquote(itemId)];
            delete s.pending[unquote(itemId)];
            if (callback) callback(unquote(url));
        },
        setReaderSize: function (width, height, verticalGap, horizontalGap) {
            app.setReaderSizeAndCFI(width, height, verticalGap, horizontalGap, null);
        },
        setReaderSizeAndCFI: function (width, height, verticalGap, horizontalGap, address) {
            s.width = width;
            s.height = height;
            s.vgap = verticalGap;
            s.hgap = horizontalGap;
            relayout(address);
        },
        gotoNextPage: function () {
            if (!doc) return;
            if (s.page < s.pages - 1) {
                show(s.page + 1);
            } else if (!requestChapter(s.index + 1, '::first')) {
                // The book's last page: the app offers other books.
                send('onCallBackEvent', {type: 1, eventCallBack: edges().to});
            }
        },
        gotoPreviousPage: function () {
            if (!doc) return;
            if (s.page > 0) {
                show(s.page - 1);
            } else {
                requestChapter(s.index - 1, '::last');
            }
        },
        gotoNextChapter: function () {
            requestChapter(s.index + 1, '::first');
        },
        gotoPreviousChapter: function () {
            requestChapter(s.index - 1, '::first');
        },
        setReaderTheme: function (background, color) {
            s.background = background;
            s.color = color;
            layout();
        },
        setReaderLineHeight: function (lineHeight) {
            s.lineHeight = lineHeight;
            relayout();
        },
        setReaderZoom: function (zoom) {
            s.zoom = zoom;
            relayout();
        },
        // Font names are the reader's identifiers ("bookerly", "minion", ...), which css/reader-fonts.css declares.
        setReaderFont: function (font) {
            s.font = font || '';
            relayout();
        },
        setReaderPageMode: function (mode) {
            s.columns = {ONE_COLUMN: 1, TWO_COLUMN: 2, THREE_COLUMN: 3}[mode] || 1;
            relayout();
        },
        setReaderDirectionMode: function (mode) {
            s.scrolling = mode === 'SCROLLING';
            relayout();
        },
        setReaderTextAlign: function (mode) {
            s.align = {LEFT: 'left', JUSTIFY: 'justify', RIGHT: 'right'}[mode] || '';
            relayout();
        },
        setReaderHighlightsMode: function (mode) {
            s.showHighlights = mode !== 'OFF';
            layout();
        },
        addHighlight: function (id, startCFI, endCFI, color) {
            s.highlights[id] = {from: startCFI, to: endCFI, color: color};
            if (doc) drawMarks();
        },
        updateHighlight: function (id, startCFI, endCFI, color) {
            app.addHighlight(id, startCFI, endCFI, color);
        },
        removeHighlight: function (id) {
            delete s.highlights[id];
            if (doc) drawMarks();
        },
        addComment: function (count, startCFI, endCFI, type) {
            app.removeComment(startCFI);
            s.comments.push({count: count, from: startCFI, to: endCFI, type: type});
            if (doc) drawMarks();
        },
        removeComment: function (startCFI) {
            s.comments = s.comments.filter(function (c) {
                return c.from !== startCFI;
            });
            if (doc) drawMarks();
        },
        // Shows the page of the comment marked at that CFI and opens it.
        getTopicComment: function (startCFI) {
            var comment = s.comments.filter(function (c) {
                return c.from === startCFI && inChapter(c.from);
            })[0];
            if (!comment) return;
            show(pageOf(comment.from));
            send('onCommentClicked', {fromCFI: comment.from, toCFI: comment.to, content: comment.text});
        },
        injectCSSLink: function (href) {
            if (s.links.indexOf(href) < 0) s.links.push(href);
            if (doc) addLink(href);
        },
        setReaderCSSLink: function (href) {
            s.theme = href;
            if (!doc) return;
            var old = doc.getElementById('jsapp-theme');
            if (old) old.parentNode.removeChild(old);
            addLink(href, 'jsapp-theme');
        },
        clearSelection: function () {
            if (doc) doc.getSelection().removeAllRanges();
        },
        setSelectionClassName: function (className) {
            if (doc && s.selectionClass) doc.body.classList.remove(s.selectionClass);
            s.selectionClass = unquote(className);
            if (doc && s.selectionClass) doc.body.classList.add(s.selectionClass);
        },
        close: function () {
            frame.onload = null;
            frame.src = 'about:blank';
            doc = null;
        }
    };

    return app;
})();

window.addEventListener('load', function () {
    android.call(JSON.stringify(['onJSRenderLoaded']));
});
