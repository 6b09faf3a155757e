/*
 * Holds one ad tag's settings, built either from explicit values or from an ad-tag JSON object.
 * Equality, hashing and the text form all cover every field, including the private mediaType and
 * remark.
 */
package tv.cybenex.player

import org.json.JSONObject

class AdTagData(private val mediaType: String?,
                val schema: String?,
                val project: String?,
                val vendor: String?,
                val tagId: String?,
                val tag: String?,
                private val remark: String?,
                val isReuse: Boolean) {

    /**
     * Every field is read through JsonUtils from the top level of the object except tag, which
     * comes from the nested "data" object; the JSON key "reuse" fills isReuse, and what absent
     * keys yield is left to JsonUtils.
     */
    constructor(jsonObject: JSONObject) : this(JsonUtils.getJsonString(jsonObject, "media_type"),
            JsonUtils.getJsonString(jsonObject, "schema"),
            JsonUtils.getJsonString(jsonObject, "project"),
            JsonUtils.getJsonString(jsonObject, "vendor"),
            JsonUtils.getJsonString(jsonObject, "tag_id"),
            JsonUtils.getJsonString(JsonUtils.getJsonObject(jsonObject, "data"), "tag"),
            JsonUtils.getJsonString(jsonObject, "remark"),
            JsonUtils.getJsonBoolean(jsonObject, "reuse"))

    /**
     * Two tags that differ only in a private field such as remark still compare unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is AdTagData) return false

        return mediaType == other.mediaType &&
                schema == other.schema &&
                project == other.project &&
                vendor == other.vendor &&
                tagId == other.tagId &&
                tag == other.tag &&
                remark == other.remark &&
                isReuse == other.isReuse
    }

    /**
     * Fields are folded with the multiplier 31 in the same order equals compares them; a null
     * string adds 0, since Kotlin's hashCode on a nullable receiver returns 0 for null.
     */
    override fun hashCode(): Int {
        var result = mediaType?.hashCode() ?: 0
        result = 31 * result + schema.hashCode()
        result = 31 * result + (project?.hashCode() ?: 0)
        result = 31 * result + vendor.hashCode()
        result = 31 * result + tagId.hashCode()
        result = 31 * result + tag.hashCode()
        result = 31 * result + (remark?.hashCode() ?: 0)
        result = 31 * result + (if (isReuse) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "AdTagData(mediaType=$mediaType, schema=$schema, project=$project, vendor=$vendor, tagId=$tagId, tag=$tag, remark=$remark, reuse=$isReuse)"
    }
}
