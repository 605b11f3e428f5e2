package id.co.elvezo.bululoronline.app

/**
 * Holds the forum post whose list ForumRetryCall reads again.
 */
internal class ForumCallback(val forumCall: ForumCall)
