/*
 * Names an animation choice by id, falling back to a built-in name.
 */
package wp.gates.jly.model.entity

import kelvin.yih.framework.mvp.model.BaseBean

class Speech(val id: Int) : BaseBean() {
    var name: String? = null
        get() {
            // Ids 1 and 2 have their own defaults; any other id gets the third.
            if (field.isNullOrEmpty()) {
                field = when (id) {
                    1 -> "视频动画"
                    2 -> "主题背景"
                    else -> "小龙动画"
                }
            }
            return field
        }
}
