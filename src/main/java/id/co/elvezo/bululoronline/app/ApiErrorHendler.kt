package id.co.elvezo.bululoronline.app

/**
 * Base of ApiRequest, which handles the server's errors itself.
 */
open class ApiErrorHendler
