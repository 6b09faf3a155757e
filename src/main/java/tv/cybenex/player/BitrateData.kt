/*
 * Describes one selectable bitrate track by group and track index. Equality and the hash include
 * the mutable isSelected flag, so both change when the selection toggles.
 */
package tv.cybenex.player

class BitrateData(val name: String,
                  private val groupIndex: Int,
                  val trackIndex: Int,
                  val isClickable: Boolean,
                  var isSelected: Boolean) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is BitrateData) return false

        return name == other.name &&
                groupIndex == other.groupIndex &&
                trackIndex == other.trackIndex &&
                isClickable == other.isClickable &&
                isSelected == other.isSelected
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + groupIndex
        result = 31 * result + trackIndex
        result = 31 * result + (if (isClickable) 1 else 0)
        result = 31 * result + (if (isSelected) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "BitrateData(name=$name, groupIndex=$groupIndex, trackIndex=$trackIndex, clickable=$isClickable, selected=$isSelected)"
    }


}
