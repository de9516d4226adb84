package rule

/**
 * The rules that read a list page of books (search results, an explore list): bookList selects
 * one element per book, the others read each element. SearchRule and ExploreRule are such rules.
 */
interface RuleEngine {
    var bookList: String?
    var name: String?
    var author: String?
    var intro: String?
    var kind: String?
    var lastChapter: String?
    var updateTime: String?
    var bookUrl: String?
    var coverUrl: String?
    var wordCount: String?
}
