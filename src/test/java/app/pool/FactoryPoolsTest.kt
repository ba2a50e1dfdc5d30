/*
 * Checks that a pool from FactoryPools.newPool reuses what is released. The factory runs once on
 * the first acquire, and release marks the item's guard so throwIfReleased throws. The next
 * acquire returns that same item with the mark cleared and no second creation.
 */
package app.pool

import com.brinelio.rssreader.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FactoryPoolsTest : AppTest() {
    class Item : FactoryPools.Poolable {
        private val guard = Releasable.ReleaseGuard()
        override fun getReleasable() = guard
    }

    @Test
    fun aPooledObjectIsMarkedReleasedUntilItIsAcquiredAgain() {
        var made = 0
        val pool = FactoryPools.newPool(2) { made++; Item() }
        val item = pool.acquire()!!
        assertEquals(1, made)
        pool.release(item)
        assertThrows(IllegalStateException::class.java) { item.releasable.throwIfReleased() }
        assertSame(item, pool.acquire())
        item.releasable.throwIfReleased()
        assertEquals(1, made)
    }
}
