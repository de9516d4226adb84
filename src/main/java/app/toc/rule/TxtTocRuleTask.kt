/*
 * Applies one kind of write to a batch of TxtTocRule rows through appDb.txtTocRuleDao, choosing it
 * by mode. The numbering modes first run a blocking query for a starting serial number and then
 * upsert.
 */
package app.toc.rule

import androidx.room.util.performBlocking
import app.sync.TxtTocRuleTransaction
import dao.ScalarQuery
import data.appDb
import io.legado.app.data.entities.TxtTocRule

/**
 * 按 mode 处理一组规则：
 *   0 -> 在写事务中批量处理
 *   1 -> 复制为 enable = false 后更新
 *   2 -> 复制为 enable = true 后更新
 *   3 -> 以查询结果 + 1 为起点依次递增编号后写库
 *   4 -> 以查询结果 - 1 为起点依次递减编号后写库
 *   else -> 直接写库
 */
suspend fun TxtTocRuleTask(rules: Array<TxtTocRule>, mode: Int) {
    when (mode) {
        0 -> {
            val dao = appDb.txtTocRuleDao
            // The flags open a writable transaction. The array is copied, so later changes to the
            // slots of rules do not reach the transaction.
            performBlocking(dao.db, false, true, TxtTocRuleTransaction(dao, rules.copyOf(), 0))
        }

        1 -> {
            // copy leaves the passed rules unchanged, and only the new objects with the changed
            // enable flag are written.
            val copies = rules.map { it.copy(enable = false) }.toTypedArray()
            appDb.txtTocRuleDao.update(*copies)
        }

        2 -> {
            val copies = rules.map { it.copy(enable = true) }.toTypedArray()
            appDb.txtTocRuleDao.update(*copies)
        }

        3 -> {
            // This is a read-only query without a transaction, and a non-Int result fails the
            // cast. For example, a result of 7 with three rules gives serial numbers 8, 9 and 10.
            val start = (performBlocking(appDb.txtTocRuleDao.db, true, false, ScalarQuery(12)) as Int) + 1
            // Unlike modes 1 and 2, this changes the passed rule objects themselves.
            rules.forEachIndexed { index, rule -> rule.serialNumber = start + index }
            appDb.txtTocRuleDao.upsert(*rules)
        }

        4 -> {
            // A result of 7 with three rules gives 6, 5 and 4, so the batch numbers downward.
            val start = (performBlocking(appDb.txtTocRuleDao.db, true, false, ScalarQuery(14)) as Int) - 1
            rules.forEachIndexed { index, rule -> rule.serialNumber = start - index }
            appDb.txtTocRuleDao.upsert(*rules)
        }

        else -> appDb.txtTocRuleDao
            .upsert(*rules)
    }
}
