/*
 * Passes its arguments to FastItemDecoration unchanged. The first constructor leaves spanCount at
 * 1; the second sets only left, bottom, spanCount and space.
 */
package oms.mmc.fast.multitype

/**
 * The spacing decoration of the ad-block lists; the same rules as FastItemDecoration.
 */
open class SpaceItemDecoration : FastItemDecoration {
    constructor(left: Int, top: Int, right: Int, bottom: Int, type: String, space: Int) :
            super(left, top, right, bottom, type, space)

    constructor(left: Int, bottom: Int, type: String, spanCount: Int, space: Int) :
            super(left, bottom, type, spanCount, space)
}
