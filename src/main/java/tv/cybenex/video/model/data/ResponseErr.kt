/*
 * Error holder whose code and message stay null until assigned or passed to the two-argument
 * constructor.
 */
package tv.cybenex.video.model.data

class ResponseErr() {

    var status_code: Int? = null
    var message: String? = null

    constructor(status_code: Int, message: String): this() {
        this.status_code = status_code
        this.message = message
    }
}
