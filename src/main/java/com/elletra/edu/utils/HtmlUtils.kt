/*
 * Turns article HTML into plain text, or into a page for a WebView. Content to show is wrapped in
 * a fixed page with the linkCss styles and then stripped of link tags before loading. The text
 * filter removes script and style blocks, then every other tag. Each filter returns an empty
 * string if a regex step throws.
 */
package com.elletra.edu.utils

import android.webkit.WebView

import java.util.regex.Matcher
import java.util.regex.Pattern

object HtmlUtils {

    /**
     * Makes images full width while keeping their aspect ratio, and sets 15px side and top margins
     * and an 18px body font.
     */
    const val linkCss = ("<style type=\"text/css\"> img {width:100%;height:auto;}body {margin-right:15px;margin-left:15px;" +
            "margin-top:15px;font-size:18px;}</style>")

    /**
     * 去除html代码中含有的标签
     */
    @JvmStatic
    fun filterHtml2Text(inputString: String): String {

        var htmlString: String
        try {
            var pattern: Pattern
            var matcher: Matcher
            // Script and style blocks are removed first, along with their contents; stripping tags
            // first would leave their code behind as text. The lazy body stops at the first
            // closing tag, so "<script>a()</script><p>Hi</p>" becomes "Hi".
            val scriptRegex = "<[\\s]*?script[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?script[\\s]*?>" //script
            val styleRegex = "<[\\s]*?style[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?style[\\s]*?>" //style
            // Removes any tag but keeps entities: "<b>Hi</b> &amp;" becomes "Hi &amp;".
            val htmlRegex = "<[^>]+>" //HTML tag
            pattern = Pattern.compile(scriptRegex, Pattern.CASE_INSENSITIVE)
            matcher = pattern.matcher(inputString)
            htmlString = matcher.replaceAll("")
            pattern = Pattern.compile(styleRegex, Pattern.CASE_INSENSITIVE)
            matcher = pattern.matcher(htmlString)
            htmlString = matcher.replaceAll("")
            pattern = Pattern.compile(htmlRegex, Pattern.CASE_INSENSITIVE)
            matcher = pattern.matcher(htmlString)
            return matcher.replaceAll("")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    @JvmStatic
    fun filterHtml2RmA(inputString: String): String {

        try {
            var htmlStr = inputString
            var pattern: Pattern
            var matcher: Matcher
            // Matches "<a>" or "<a" followed by whitespace and attributes, so "<abbr>" is left
            // alone. For example, "<a href=x>Go</a>" becomes "Go", which keeps the link text.
            val aStartRegex = "<a(\\s[^>]*)?>" //a标签起始位
            val aEndRegex = "</a>" //a标签结束位
            pattern = Pattern.compile(aStartRegex, Pattern.CASE_INSENSITIVE)
            matcher = pattern.matcher(htmlStr)
            htmlStr = matcher.replaceAll("")

            pattern = Pattern.compile(aEndRegex, Pattern.CASE_INSENSITIVE)
            matcher = pattern.matcher(htmlStr)
            htmlStr = matcher.replaceAll("")

            return htmlStr
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    @JvmStatic
    fun filterContentAddHtml(articleContent: String): String {
        val finalContent = "<html><meta name=\"content-type\" content=\"text/html; charset=utf-8\">" +
                "<header>$linkCss</header>" +
                "<body>$articleContent</body>" +
                "</html>"
        // Runs on the whole page, so links inside the article lose their tags but keep their text.
        return filterHtml2RmA(finalContent)
    }

    @JvmStatic
    fun disposeWebContent(webview: WebView?, articleContent: String) {
        val html = filterContentAddHtml(articleContent)
        // Handed over as is, not as a data URL, so '#' and '%' in the page stay text.
        webview?.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }

}
