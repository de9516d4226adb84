package app.toc.rule

import dao.RuleBatchWriter
import dao.ScalarQuery
import database.appDatabase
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
            val dao = appDatabase.txtTocRuleDao
            // The batch gets its own array copy, so later changes to the caller's array don't
            // reach it.
            la.d_2.q0(dao.db, false, true, RuleBatchWriter(dao, rules.copyOf(), 0))
        }

        1 -> {
            // Only the copies are written; the caller's rules keep their enable value.
            val copies = rules.map { it.copy(enable = false) }.toTypedArray()
            appDatabase.txtTocRuleDao.update(*copies)
        }

        2 -> {
            val copies = rules.map { it.copy(enable = true) }.toTypedArray()
            appDatabase.txtTocRuleDao.update(*copies)
        }

        3 -> {
            // Example: the query gives 7, so three rules get 8, 9 and 10. These rules are changed
            // in place.
            val start = (la.d_2.q0(appDatabase.txtTocRuleDao.db, true, false, ScalarQuery(12)) as Int) + 1
            rules.forEachIndexed { index, rule -> rule.serialNumber = start + index }
            appDatabase.txtTocRuleDao.upsert(*rules)
        }

        4 -> {
            // Example: the query gives 7, so three rules get 6, 5 and 4.
            val start = (la.d_2.q0(appDatabase.txtTocRuleDao.db, true, false, ScalarQuery(14)) as Int) - 1
            rules.forEachIndexed { index, rule -> rule.serialNumber = start - index }
            appDatabase.txtTocRuleDao.upsert(*rules)
        }

        else -> appDatabase.txtTocRuleDao
            .upsert(*rules)
    }
}
