/*
 * Plain holder for an API call's status code, message and raw response body string.
 */
package tv.cybenex.video.model.data

class ApiResponseData {
    var status_code: Int? = null
    var message: String? = null
    var responseData: String? = null

    /**
     * Leaves all three fields null.
     */
    constructor()

    constructor(status_code: Int, message: String, responseData: String) {
        this.status_code = status_code
        this.message = message
        this.responseData = responseData
    }
}
