/*
 * Fills a fixed catalog of seven PointSlot entries with hard-coded big-integer data when the class
 * is first initialized. The static block allocates every slot, sets up slot 0 through FieldElement
 * copy and sign calls plus six table assignments, and then calls initTables for slots 1 to 6.
 * initTables passes long arrays to three helpers. loadPointFields and loadCachedFields decode them
 * with LimbCodec into the two halves of a FieldElement, and assignTablePair copies
 * BigIntValue.fromLimbs results into 2x2 tables. Every helper writes into objects the slots
 * already own, so the allocation loop must run before anything else.
 */
package ec.precomp;

import point.ExtendedPoint;
import slot.PointSlot;
import app.sync.CachedPoint;

import java.math.BigInteger;

/**
 * Every member is static, so the class is used through the tables array and the helper methods.
 * The first access from another class runs the static block to completion before returning, and
 * that is when all seven slots are populated.
 */
public abstract class PrecomputedTables {

    /**
     * Seven slots, indexed 0 to 6. The static block sets up index 0 and initTables sets up indices
     * 1 through 6. The final modifier fixes only the array reference: the loop below assigns each
     * entry once, and every later step changes the objects inside the entries rather than
     * replacing them.
     */
    public static final PointSlot[] tables = new PointSlot[7];

    static {
        // Allocation must come before every write below, because each helper reaches through a
        // slot to fields such as point, cached and tableA. With a null entry the first such access
        // would throw, and class initialization would fail.
        for (int i = 0; i < 7; i++) {
            // Each index gets its own PointSlot instance, so writes through tables[1] and
            // tables[2] start from different objects. Every slot is built with the same
            // constructor argument, 1.
            PointSlot slot = new PointSlot(1);
            // No code in this class assigns an index of tables again after this loop.
            tables[i] = slot;
        }

        // This is a local alias of the same array, not a copy, so every write made through
        // catalogs lands in tables.
        PointSlot[] catalogs = tables;

        // Slot 0 is prepared from its own fields instead of fixed limbs.
        FieldElement.copyFrom(catalogs[0].point.pairA);
        // The point's pairB is set through copyFromAlt, while pairA just above is set through
        // copyFrom. The two calls differ, so keep each one on its own pair when editing slot 0.
        FieldElement.copyFromAlt(catalogs[0].point.pairB);
        // Slot 0 does not go through loadPointFields, which is where slots 1 to 6 have this flag
        // cleared, so it is cleared here by hand.
        catalogs[0].point.reduced = false;
        // Each of slot 0's three cached pools gets the same two steps: setSign on yPlusX with its
        // own PointSign constant, then copyFromAlt on yMinusX. The primary pool takes FIRST.
        FieldElement.setSign(catalogs[0].cached.primaryPool.yPlusX, PointSign.FIRST);
        // The primary pool's yMinusX goes through copyFromAlt, the same call used for the point's
        // pairB above, not through loadCachedFields as in the other slots.
        FieldElement.copyFromAlt(catalogs[0].cached.primaryPool.yMinusX);
        // The secondary pool takes PointSign.SECOND. The pairing of pools to constants follows
        // their order: primary with FIRST, secondary with SECOND, tertiary with THIRD.
        FieldElement.setSign(catalogs[0].cached.secondaryPool.yPlusX, PointSign.SECOND);
        // This mirrors the primary pool's yMinusX step. Only the yPlusX call differs from pool to
        // pool.
        FieldElement.copyFromAlt(catalogs[0].cached.secondaryPool.yMinusX);
        // The tertiary pool takes PointSign.THIRD, which completes the three sign assignments for
        // slot 0.
        FieldElement.setSign(catalogs[0].cached.tertiaryPool.yPlusX, PointSign.THIRD);
        // This is the last FieldElement call for slot 0. From here on, slot 0 receives only table
        // data.
        FieldElement.copyFromAlt(catalogs[0].cached.tertiaryPool.yMinusX);

        // Slot 0's tableA. The four fromLimbs results land at [0][0], [0][1], [1][0] and [1][1] in
        // argument order, and each is built from four longs with a count of 4. The same four
        // literals are passed again for tableD below, so an edit to one must be made to the other
        // too if the two tables are to stay equal.
        assignTablePair(
            catalogs[0].tableA,
            BigIntValue.fromLimbs(new long[] {
                -4191798324210936101L,
                8391780058936499462L,
                9195563954371245009L,
                57056345581191052L
            },4),
            BigIntValue.fromLimbs(new long[] {
                8933871939597598074L,
                -6244925319072408621L,
                8556672582903137249L,
                24570665796656336L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -8831604734313348017L,
                1773485726823825883L,
                -585454757870843045L,
                5970187757766649L
            },4),
            BigIntValue.fromLimbs(new long[] {
                4191798324210936101L,
                -8391780058936499463L,
                -9195563954371245010L,
                15001248456736883L
            },4)
        );

        // Slot 0's tableB values appear nowhere else in this class. Every later slot passes a
        // different set for tableB, one that is shared among those slots.
        assignTablePair(
            catalogs[0].tableB,
            BigIntValue.fromLimbs(new long[] {
                3943699707738458815L,
                58915038309243407L,
                -7978682033395293200L,
                35363398370086916L
            },4),
            BigIntValue.fromLimbs(new long[] {
                6997958181737956992L,
                583719644509546847L,
                -4793133809711307935L,
                29312981084351301L
            },4),
            BigIntValue.fromLimbs(new long[] {
                2237336916873724535L,
                6214858758545512319L,
                -1717649004282707749L,
                56994181884871931L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -3943699707738458815L,
                -58915038309243408L,
                7978682033395293199L,
                36694195667841019L
            },4)
        );

        // Slot 0's tableC literals are reused word for word as tableB in slots 1, 2, 4 and 6.
        // Slots 3 and 5 use this call's fourth value as their tableB's first value and this call's
        // first value as their tableB's fourth value, swapped, with different middle values.
        assignTablePair(
            catalogs[0].tableC,
            BigIntValue.fromLimbs(new long[] {
                -5648615368043650277L,
                -893286956749752557L,
                -8048281704309968247L,
                19234841015670182L
            },4),
            BigIntValue.fromLimbs(new long[] {
                6184249783948258682L,
                -7899497268130589067L,
                -8966248695302026230L,
                57868182032089038L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -7666503624746518748L,
                7252809518253913068L,
                7371176425128106827L,
                20382873836562137L
            },4),
            BigIntValue.fromLimbs(new long[] {
                5648615368043650277L,
                893286956749752556L,
                8048281704309968246L,
                52822753022257753L
            },4)
        );

        // These are the same four literals as tableA above. The two tables get separately built
        // BigIntValue arguments, and only their value fields are copied in, each into its own
        // cells.
        assignTablePair(
            catalogs[0].tableD,
            BigIntValue.fromLimbs(new long[] {
                -4191798324210936101L,
                8391780058936499462L,
                9195563954371245009L,
                57056345581191052L
            },4),
            BigIntValue.fromLimbs(new long[] {
                8933871939597598074L,
                -6244925319072408621L,
                8556672582903137249L,
                24570665796656336L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -8831604734313348017L,
                1773485726823825883L,
                -585454757870843045L,
                5970187757766649L
            },4),
            BigIntValue.fromLimbs(new long[] {
                4191798324210936101L,
                -8391780058936499463L,
                -9195563954371245010L,
                15001248456736883L
            },4)
        );

        // Slot 0's tableE values are used only here. Later slots fill tableE from the literals of
        // this slot's tableF instead.
        assignTablePair(
            catalogs[0].tableE,
            BigIntValue.fromLimbs(new long[] {
                -124049308236238643L,
                -4998024488231904374L,
                -8614931076366799904L,
                10181074956675016L
            },4),
            BigIntValue.fromLimbs(new long[] {
                7965915060667777533L,
                6392769199573344921L,
                1881769386595914657L,
                62970620459467787L
            },4),
            BigIntValue.fromLimbs(new long[] {
                5926238128134964067L,
                3994172242684669101L,
                -1151551881076775397L,
                31482184821319290L
            },4),
            BigIntValue.fromLimbs(new long[] {
                124049308236238643L,
                4998024488231904373L,
                8614931076366799903L,
                61876519081252919L
            },4)
        );

        // Slot 0's tableF literals are repeated as tableE in slots 1, 2, 4 and 6. Slots 3 and 5
        // use them with the first and fourth values swapped. Changing them here does not change
        // those copies.
        assignTablePair(
            catalogs[0].tableF,
            BigIntValue.fromLimbs(new long[] {
                -2824307684021825138L,
                -446643478374876279L,
                5199231184699791684L,
                9617420507835091L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -6131247144880646467L,
                5273623402789481274L,
                4740247689203762693L,
                28934091016044519L
            },4),
            BigIntValue.fromLimbs(new long[] {
                5390120224481516434L,
                -5596967277727819274L,
                -5537783824290722395L,
                10191436918281068L
            },4),
            BigIntValue.fromLimbs(new long[] {
                2824307684021825139L,
                446643478374876278L,
                -5199231184699791685L,
                62440173530092844L
            },4)
        );

        // This runs after all of slot 0's setup and fills slots 1 through 6. It never touches slot
        // 0, so its place in the block only needs to follow the allocation loop.
        initTables();

    }

    /**
     * Fills slots 1 to 6 in ascending order, each in the same sequence: the point, then the
     * primary, secondary and tertiary cached pools, then tables A through F. It is public and can
     * be called again; a repeat call writes the same literals over whatever those fields hold at
     * that moment.
     */
    public static void initTables() {

        // Reads the static array directly, so the allocation loop must already have run. When this
        // is called from outside the class, class initialization has already done that.
        PointSlot[] targetTables = PrecomputedTables.tables;

        // Slot 1's point. The first array is decoded into pairA.first and the all-zero second
        // array into pairA.second. The third array, repeated unchanged at every loader call in
        // this method, goes into pairB.first, and the zero array goes into pairB.second.
        loadPointFields(
            targetTables[1].point,
            new long[] {
                413363712399567L,
                1521900685586578L,
                2064731235819920L,
                1164625734356964L,
                2916016725943L
            },
            new long[] {
                0L,
                0L,
                0L,
                0L,
                0L
            },
            new long[] {
                25L,
                0L,
                0L,
                0L,
                52776558133248L
            },
            new long[] {
                0L,
                0L,
                0L,
                0L,
                0L
            }
        );

        // Slot 1's primary pool. The first two arrays fill yPlusX.first and yPlusX.second. The
        // last two are the same shared array and zero array used for every point's pairB, and here
        // they fill yMinusX.
        loadCachedFields(
            targetTables[1].cached.primaryPool,
            new long[] {
                1678016266206019L,
                378190044001017L,
                2150597130313640L,
                523055044716554L,
                27012354240697L
            },
            new long[] {
                154717083587730L,
                104593931596116L,
                2201615031923677L,
                1336317893615214L,
                32726980732801L
            },
            new long[] {
                25L,
                0L,
                0L,
                0L,
                52776558133248L
            },
            new long[] {
                0L,
                0L,
                0L,
                0L,
                0L
            }
        );

        // Slot 1's secondary pool follows the same layout. Only the two leading arrays differ from
        // the other pools, so yMinusX ends up with the same inputs in all three pools.
        loadCachedFields(
            targetTables[1].cached.secondaryPool,
            new long[] {
                1521373974194163L,
                1632460865163063L,
                411529215800554L,
                1866712047748651L,
                48465171181566L
            },
            new long[] {
                1338929432273823L,
                592715867318881L,
                106299759776935L,
                1309122408628393L,
                34441102026584L
            },
            new long[] {
                25L,
                0L,
                0L,
                0L,
                52776558133248L
            },
            new long[] {
                0L,
                0L,
                0L,
                0L,
                0L
            }
        );

        // Slot 1's tertiary pool comes last before the tables. Nothing reads the pools inside this
        // class, so the order of the pool calls matters only for which object each write lands in.
        loadCachedFields(
            targetTables[1].cached.tertiaryPool,
            new long[] {
                39560165851451L,
                1658172166739576L,
                919642603503387L,
                2091607186413760L,
                73826257506304L
            },
            new long[] {
                928611341908224L,
                22900905139390L,
                1814898203201534L,
                764782009307020L,
                3000346250923L
            },
            new long[] {
                25L,
                0L,
                0L,
                0L,
                52776558133248L
            },
            new long[] {
                0L,
                0L,
                0L,
                0L,
                0L
            }
        );

        // Slot 1's tableA. These literals appear again for slot 1's tableD, so the A and D tables
        // of this slot receive equal values.
        assignTablePair(
            targetTables[1].tableA,
            BigIntValue.fromLimbs(new long[] {
                -2016050314400174317L,
                4304923017267766005L,
                6871561744726180325L,
                42202997697222944L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -5641044618392671378L,
                7767900864328007867L,
                -3552279455248435212L,
                65829974770178164L
            },4),
            BigIntValue.fromLimbs(new long[] {
                5924000110731610111L,
                9031640727876310676L,
                -2191692765282211789L,
                61740545341896270L
            },4),
            BigIntValue.fromLimbs(new long[] {
                2016050314400174317L,
                -4304923017267766006L,
                -6871561744726180326L,
                29854596340704991L
            },4)
        );

        // Slot 1's tableB gets the exact literals that slot 0 passed for tableC, in the same
        // order.
        assignTablePair(
            targetTables[1].tableB,
            BigIntValue.fromLimbs(new long[] {
                -5648615368043650277L,
                -893286956749752557L,
                -8048281704309968247L,
                19234841015670182L
            },4),
            BigIntValue.fromLimbs(new long[] {
                6184249783948258682L,
                -7899497268130589067L,
                -8966248695302026230L,
                57868182032089038L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -7666503624746518748L,
                7252809518253913068L,
                7371176425128106827L,
                20382873836562137L
            },4),
            BigIntValue.fromLimbs(new long[] {
                5648615368043650277L,
                893286956749752556L,
                8048281704309968246L,
                52822753022257753L
            },4)
        );

        // Slot 1's tableC values are unique to this call. tableC is the one table besides tableF
        // that differs in every slot.
        assignTablePair(
            targetTables[1].tableC,
            BigIntValue.fromLimbs(new long[] {
                -1767951697927697031L,
                -8757458098405364769L,
                -8149365904472875536L,
                46367871197074092L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -3126130666018674828L,
                8817420520463481736L,
                4527761061674954802L,
                71078690868176824L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -5928476145538318023L,
                5654982260934360377L,
                -5981834553589789916L,
                9039431559081517L
            },4),
            BigIntValue.fromLimbs(new long[] {
                1767951697927697031L,
                8757458098405364768L,
                8149365904472875535L,
                25689722840853843L
            },4)
        );

        // A repeat of slot 1's tableA literals. Build both from the same numbers if they must keep
        // matching.
        assignTablePair(
            targetTables[1].tableD,
            BigIntValue.fromLimbs(new long[] {
                -2016050314400174317L,
                4304923017267766005L,
                6871561744726180325L,
                42202997697222944L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -5641044618392671378L,
                7767900864328007867L,
                -3552279455248435212L,
                65829974770178164L
            },4),
            BigIntValue.fromLimbs(new long[] {
                5924000110731610111L,
                9031640727876310676L,
                -2191692765282211789L,
                61740545341896270L
            },4),
            BigIntValue.fromLimbs(new long[] {
                2016050314400174317L,
                -4304923017267766006L,
                -6871561744726180326L,
                29854596340704991L
            },4)
        );

        // Slot 1's tableE takes slot 0's tableF literals unchanged. For example, [0][0] receives
        // the value built from the array that starts -2824307684021825138L.
        assignTablePair(
            targetTables[1].tableE,
            BigIntValue.fromLimbs(new long[] {
                -2824307684021825138L,
                -446643478374876279L,
                5199231184699791684L,
                9617420507835091L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -6131247144880646467L,
                5273623402789481274L,
                4740247689203762693L,
                28934091016044519L
            },4),
            BigIntValue.fromLimbs(new long[] {
                5390120224481516434L,
                -5596967277727819274L,
                -5537783824290722395L,
                10191436918281068L
            },4),
            BigIntValue.fromLimbs(new long[] {
                2824307684021825139L,
                446643478374876278L,
                -5199231184699791685L,
                62440173530092844L
            },4)
        );

        // Slot 1's tableF is unique to this slot and finishes slot 1.
        assignTablePair(
            targetTables[1].tableF,
            BigIntValue.fromLimbs(new long[] {
                -7403507491131068375L,
                4995586926309223400L,
                -4031930457192959899L,
                6789272053807678L
            },4),
            BigIntValue.fromLimbs(new long[] {
                8971880641617376153L,
                7273745663870273259L,
                4726019170420526483L,
                13886647197785721L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -6193450003856827833L,
                5871689068807060514L,
                2223688586201712974L,
                62916186608623824L
            },4),
            BigIntValue.fromLimbs(new long[] {
                7403507491131068375L,
                -4995586926309223401L,
                4031930457192959898L,
                65268321984120257L
            },4)
        );

        // Slot 2's point, with the same layout as slot 1. Only the first array is specific to the
        // slot, so pairB gets the same inputs as in every other loaded slot.
        loadPointFields(
            targetTables[2].point,
            new long[] {
                1355882762385311L,
                905530812396456L,
                985984460392567L,
                1333437444145461L,
                59212274471848L
            },
            new long[] {
                0L,
                0L,
                0L,
                0L,
                0L
            },
            new long[] {
                25L,
                0L,
                0L,
                0L,
                52776558133248L
            },
            new long[] {
                0L,
                0L,
                0L,
                0L,
                0L
            }
        );

        // Slot 2's primary pool. The two leading arrays become yPlusX, and the shared third array
        // and zero fourth array become yMinusX.
        loadCachedFields(
            targetTables[2].cached.primaryPool,
            new long[] {
                299147544309076L,
                2092347568812963L,
                1874212616680087L,
                264290934290551L,
                6097506816818L
            },
            new long[] {
                1112615395027501L,
                1865817167181908L,
                380522920223810L,
                1802899627170808L,
                3124661652547L
            },
            new long[] {
                25L,
                0L,
                0L,
                0L,
                52776558133248L
            },
            new long[] {
                0L,
                0L,
                0L,
                0L,
                0L
            }
        );

        // Slot 2's secondary pool. Only the leading two arrays change compared with slot 1's
        // secondary pool.
        loadCachedFields(
            targetTables[2].cached.secondaryPool,
            new long[] {
                1113085912354968L,
                1873727615898447L,
                1907561816174830L,
                1520207209937114L,
                47940947679552L
            },
            new long[] {
                1156582172186774L,
                611778548058718L,
                65989401896827L,
                1414540236996675L,
                49664830042587L
            },
            new long[] {
                25L,
                0L,
                0L,
                0L,
                52776558133248L
            },
            new long[] {
                0L,
                0L,
                0L,
                0L,
                0L
            }
        );

        // Slot 2's tertiary pool ends the FieldElement loads for this slot. The table assignments
        // follow.
        loadCachedFields(
            targetTables[2].cached.tertiaryPool,
            new long[] {
                1173851400848386L,
                1232837843119652L,
                1925977964207244L,
                210174044328120L,
                87334525914124L
            },
            new long[] {
                126376149062349L,
                1190388432870945L,
                1822621324826737L,
                365069379566229L,
                46990119598130L
            },
            new long[] {
                25L,
                0L,
                0L,
                0L,
                52776558133248L
            },
            new long[] {
                0L,
                0L,
                0L,
                0L,
                0L
            }
        );

        // Slot 2's tableA. The same four literals are passed again for slot 2's tableD.
        assignTablePair(
            targetTables[2].tableA,
            BigIntValue.fromLimbs(new long[] {
                -1775171746583519247L,
                -2776894518830047991L,
                1206853300522585029L,
                31717081731033236L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -6424500588924366362L,
                -809188588859756927L,
                -1461880338235177577L,
                6245796212005318L
            },4),
            BigIntValue.fromLimbs(new long[] {
                5160949462438507549L,
                4633674511883923431L,
                -5943412339328359678L,
                48199730143267664L
            },4),
            BigIntValue.fromLimbs(new long[] {
                1775171746583519247L,
                2776894518830047990L,
                -1206853300522585030L,
                40340512306894699L
            },4)
        );

        // Slot 2's tableB repeats slot 0's tableC values in unchanged order, as slots 1, 4 and 6
        // also do.
        assignTablePair(
            targetTables[2].tableB,
            BigIntValue.fromLimbs(new long[] {
                -5648615368043650277L,
                -893286956749752557L,
                -8048281704309968247L,
                19234841015670182L
            },4),
            BigIntValue.fromLimbs(new long[] {
                6184249783948258682L,
                -7899497268130589067L,
                -8966248695302026230L,
                57868182032089038L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -7666503624746518748L,
                7252809518253913068L,
                7371176425128106827L,
                20382873836562137L
            },4),
            BigIntValue.fromLimbs(new long[] {
                5648615368043650277L,
                893286956749752556L,
                8048281704309968246L,
                52822753022257753L
            },4)
        );

        // Slot 2's tableC values are used only here.
        assignTablePair(
            targetTables[2].tableC,
            BigIntValue.fromLimbs(new long[] {
                6252342012540813251L,
                2084382310515091508L,
                1032037419414556790L,
                54774082719746002L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -9148581302406987624L,
                -4552996552065678695L,
                7307804625154074696L,
                21596561970138247L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -4179809163998826197L,
                8652566577371801703L,
                4139800579191949184L,
                49541771285985658L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -6252342012540813251L,
                -2084382310515091509L,
                -1032037419414556791L,
                17283511318181933L
            },4)
        );

        // Matches slot 2's tableA argument for argument.
        assignTablePair(
            targetTables[2].tableD,
            BigIntValue.fromLimbs(new long[] {
                -1775171746583519247L,
                -2776894518830047991L,
                1206853300522585029L,
                31717081731033236L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -6424500588924366362L,
                -809188588859756927L,
                -1461880338235177577L,
                6245796212005318L
            },4),
            BigIntValue.fromLimbs(new long[] {
                5160949462438507549L,
                4633674511883923431L,
                -5943412339328359678L,
                48199730143267664L
            },4),
            BigIntValue.fromLimbs(new long[] {
                1775171746583519247L,
                2776894518830047990L,
                -1206853300522585030L,
                40340512306894699L
            },4)
        );

        // Slot 2's tableE is slot 0's tableF set, unchanged.
        assignTablePair(
            targetTables[2].tableE,
            BigIntValue.fromLimbs(new long[] {
                -2824307684021825138L,
                -446643478374876279L,
                5199231184699791684L,
                9617420507835091L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -6131247144880646467L,
                5273623402789481274L,
                4740247689203762693L,
                28934091016044519L
            },4),
            BigIntValue.fromLimbs(new long[] {
                5390120224481516434L,
                -5596967277727819274L,
                -5537783824290722395L,
                10191436918281068L
            },4),
            BigIntValue.fromLimbs(new long[] {
                2824307684021825139L,
                446643478374876278L,
                -5199231184699791685L,
                62440173530092844L
            },4)
        );

        // Slot 2's tableF is unique and finishes slot 2.
        assignTablePair(
            targetTables[2].tableF,
            BigIntValue.fromLimbs(new long[] {
                9112132517499395371L,
                -2966570861024227350L,
                5714620088893653665L,
                13142718675686380L
            },4),
            BigIntValue.fromLimbs(new long[] {
                7249293564160015183L,
                -8218554760391629644L,
                -1687006347549699298L,
                34927562016022252L
            },4),
            BigIntValue.fromLimbs(new long[] {
                3116723133737472029L,
                -5538541907497973830L,
                3187946618536434654L,
                43091756193304187L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -9112132517499395371L,
                2966570861024227349L,
                -5714620088893653666L,
                58914875362241555L
            },4)
        );

        // Slot 3's point. The slot-specific first array goes to pairA.first, and the remaining
        // three arrays match those given to every other point.
        loadPointFields(
            targetTables[3].point,
            new long[] {
                212691135786835L,
                1731245040509461L,
                302386284265047L,
                990025042281752L,
                52054001139959L
            },
            new long[] {
                0L,
                0L,
                0L,
                0L,
                0L
            },
            new long[] {
                25L,
                0L,
                0L,
                0L,
                52776558133248L
            },
            new long[] {
                0L,
                0L,
                0L,
                0L,
                0L
            }
        );

        // Slot 3's primary pool. yPlusX comes from the first two arrays and yMinusX from the
        // shared pair.
        loadCachedFields(
            targetTables[3].cached.primaryPool,
            new long[] {
                1609258291812064L,
                1006696873734985L,
                2067664808620081L,
                2203086362928027L,
                21780245559773L
            },
            new long[] {
                2081795501865070L,
                1953318056276710L,
                578171888643253L,
                443609502794663L,
                85355365434707L
            },
            new long[] {
                25L,
                0L,
                0L,
                0L,
                52776558133248L
            },
            new long[] {
                0L,
                0L,
                0L,
                0L,
                0L
            }
        );

        // Slot 3's secondary pool, with the same layout as the primary pool.
        loadCachedFields(
            targetTables[3].cached.secondaryPool,
            new long[] {
                1272457421679884L,
                2128993715063210L,
                918338274221071L,
                1844556988077725L,
                49963875367279L
            },
            new long[] {
                1051869609598356L,
                1903643622048403L,
                480621586659191L,
                121629375189636L,
                77302118773648L
            },
            new long[] {
                25L,
                0L,
                0L,
                0L,
                52776558133248L
            },
            new long[] {
                0L,
                0L,
                0L,
                0L,
                0L
            }
        );

        // Slot 3's tertiary pool. Its last two arrays are the same shared inputs as everywhere
        // else in this method.
        loadCachedFields(
            targetTables[3].cached.tertiaryPool,
            new long[] {
                975005936817558L,
                1785291703506102L,
                1208456072355530L,
                1490434167397374L,
                35337173157604L
            },
            new long[] {
                668810341408411L,
                587495368904724L,
                2014324882511066L,
                118054544004819L,
                69476963162751L
            },
            new long[] {
                25L,
                0L,
                0L,
                0L,
                52776558133248L
            },
            new long[] {
                0L,
                0L,
                0L,
                0L,
                0L
            }
        );

        // Slot 3's tableA, repeated below for tableD.
        assignTablePair(
            targetTables[3].tableA,
            BigIntValue.fromLimbs(new long[] {
                4709714444313309759L,
                -3742079045383071626L,
                3748480506564623787L,
                55587043391639893L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -8473153620926740018L,
                -8351615345318481439L,
                -9145754300951572200L,
                17954264551285501L
            },4),
            BigIntValue.fromLimbs(new long[] {
                1332096411621605835L,
                4046148420078692821L,
                -1831551714525495902L,
                58643653189223516L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -4709714444313309759L,
                3742079045383071625L,
                -3748480506564623788L,
                16470550646288042L
            },4)
        );

        // Unlike slots 1, 2, 4 and 6, slot 3's tableB puts the fourth value of slot 0's tableC at
        // [0][0] and its first value at [1][1]. The [0][1] and [1][0] values also differ from that
        // set. Slot 5 repeats these exact literals.
        assignTablePair(
            targetTables[3].tableB,
            BigIntValue.fromLimbs(new long[] {
                5648615368043650277L,
                893286956749752556L,
                8048281704309968246L,
                52822753022257753L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -6184249783948258682L,
                7899497268130589066L,
                8966248695302026229L,
                14189412005838897L
            },4),
            BigIntValue.fromLimbs(new long[] {
                7666503624746518748L,
                -7252809518253913069L,
                -7371176425128106828L,
                51674720201365798L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -5648615368043650277L,
                -893286956749752557L,
                -8048281704309968247L,
                19234841015670182L
            },4)
        );

        // Slot 3's tableC is used only here.
        assignTablePair(
            targetTables[3].tableC,
            BigIntValue.fromLimbs(new long[] {
                -5268990554695634077L,
                -3001160683005056426L,
                -7909988955395181450L,
                1079691764199336L
            },4),
            BigIntValue.fromLimbs(new long[] {
                93269459599682996L,
                341037797227820802L,
                5802238694473965328L,
                8379186708394153L
            },4),
            BigIntValue.fromLimbs(new long[] {
                7710663858988574835L,
                2366296640795750395L,
                4980593065324038690L,
                62685614342273541L
            },4),
            BigIntValue.fromLimbs(new long[] {
                5268990554695634077L,
                3001160683005056425L,
                7909988955395181449L,
                70977902273728599L
            },4)
        );

        // Same literals as slot 3's tableA.
        assignTablePair(
            targetTables[3].tableD,
            BigIntValue.fromLimbs(new long[] {
                4709714444313309759L,
                -3742079045383071626L,
                3748480506564623787L,
                55587043391639893L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -8473153620926740018L,
                -8351615345318481439L,
                -9145754300951572200L,
                17954264551285501L
            },4),
            BigIntValue.fromLimbs(new long[] {
                1332096411621605835L,
                4046148420078692821L,
                -1831551714525495902L,
                58643653189223516L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -4709714444313309759L,
                3742079045383071625L,
                -3748480506564623788L,
                16470550646288042L
            },4)
        );

        // Slot 3's tableE swaps the first and fourth values of slot 0's tableF set, and its middle
        // values differ as well. Slot 5's tableE uses these same literals.
        assignTablePair(
            targetTables[3].tableE,
            BigIntValue.fromLimbs(new long[] {
                2824307684021825139L,
                446643478374876278L,
                -5199231184699791685L,
                62440173530092844L
            },4),
            BigIntValue.fromLimbs(new long[] {
                6131247144880646467L,
                -5273623402789481275L,
                -4740247689203762694L,
                43123503021883416L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -5390120224481516434L,
                5596967277727819273L,
                5537783824290722394L,
                61866157119646867L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -2824307684021825138L,
                -446643478374876279L,
                5199231184699791684L,
                9617420507835091L
            },4)
        );

        // Slot 3's tableF is unique to this slot.
        assignTablePair(
            targetTables[3].tableF,
            BigIntValue.fromLimbs(new long[] {
                5263639952330508891L,
                2024110267744108781L,
                -2623205682136070059L,
                71625632290026095L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -5707276742606129853L,
                2540261909135909933L,
                -2680118722025354097L,
                1578643155203141L
            },4),
            BigIntValue.fromLimbs(new long[] {
                4154306587766058629L,
                -5693100219676536488L,
                6042722663962727902L,
                328860122687458L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -5263639952330508891L,
                -2024110267744108782L,
                2623205682136070058L,
                431961747901840L
            },4)
        );

        // Slot 4's point, with the usual layout: a slot-specific first array, then the zero,
        // shared and zero arrays.
        loadPointFields(
            targetTables[4].point,
            new long[] {
                358521065751681L,
                2007287754628257L,
                770112644753597L,
                1676414801336676L,
                41121267664974L
            },
            new long[] {
                0L,
                0L,
                0L,
                0L,
                0L
            },
            new long[] {
                25L,
                0L,
                0L,
                0L,
                52776558133248L
            },
            new long[] {
                0L,
                0L,
                0L,
                0L,
                0L
            }
        );

        // Slot 4's primary pool fills yPlusX from its two leading arrays.
        loadCachedFields(
            targetTables[4].cached.primaryPool,
            new long[] {
                1561346704370394L,
                127667471306134L,
                1407904481752744L,
                1408537678746617L,
                29824584379282L
            },
            new long[] {
                2071510590770833L,
                2100500254224984L,
                276141107509569L,
                2050955503523708L,
                30201173893407L
            },
            new long[] {
                25L,
                0L,
                0L,
                0L,
                52776558133248L
            },
            new long[] {
                0L,
                0L,
                0L,
                0L,
                0L
            }
        );

        // Slot 4's secondary pool. yMinusX again receives the shared array and the zero array.
        loadCachedFields(
            targetTables[4].cached.secondaryPool,
            new long[] {
                1997060184400330L,
                424873073822745L,
                15250343679146L,
                1854527882276216L,
                9437043505991L
            },
            new long[] {
                805136235342120L,
                1383544611135926L,
                1533320969208259L,
                959251439814014L,
                52103609809803L
            },
            new long[] {
                25L,
                0L,
                0L,
                0L,
                52776558133248L
            },
            new long[] {
                0L,
                0L,
                0L,
                0L,
                0L
            }
        );

        // Slot 4's tertiary pool, the last pool load before slot 4's tables.
        loadCachedFields(
            targetTables[4].cached.tertiaryPool,
            new long[] {
                1340855029470017L,
                261780378632235L,
                2194273186183918L,
                1199288838145335L,
                6978683775862L
            },
            new long[] {
                968608998838294L,
                1380385291022986L,
                73101154974690L,
                1838021040014539L,
                35092627915548L
            },
            new long[] {
                25L,
                0L,
                0L,
                0L,
                52776558133248L
            },
            new long[] {
                0L,
                0L,
                0L,
                0L,
                0L
            }
        );

        // Slot 4's tableA, whose literals are repeated exactly for tableD.
        assignTablePair(
            targetTables[4].tableA,
            BigIntValue.fromLimbs(new long[] {
                2335877628815380493L,
                -350782171638471139L,
                -449810692208605072L,
                66244275405423530L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -7060259090275470722L,
                -8166881137024044565L,
                -9025133476894896265L,
                23910122489360547L
            },4),
            BigIntValue.fromLimbs(new long[] {
                3812800331421899689L,
                -3481059444904265031L,
                2175287652015890807L,
                31872489853045304L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -2335877628815380493L,
                350782171638471138L,
                449810692208605071L,
                5813318632504405L
            },4)
        );

        // Slot 4's tableB uses slot 0's tableC literals in their original order, not the swapped
        // form seen in slots 3 and 5.
        assignTablePair(
            targetTables[4].tableB,
            BigIntValue.fromLimbs(new long[] {
                -5648615368043650277L,
                -893286956749752557L,
                -8048281704309968247L,
                19234841015670182L
            },4),
            BigIntValue.fromLimbs(new long[] {
                6184249783948258682L,
                -7899497268130589067L,
                -8966248695302026230L,
                57868182032089038L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -7666503624746518748L,
                7252809518253913068L,
                7371176425128106827L,
                20382873836562137L
            },4),
            BigIntValue.fromLimbs(new long[] {
                5648615368043650277L,
                893286956749752556L,
                8048281704309968246L,
                52822753022257753L
            },4)
        );

        // Slot 4's tableC is specific to this slot.
        assignTablePair(
            targetTables[4].tableC,
            BigIntValue.fromLimbs(new long[] {
                -8547817807234980841L,
                2462554268042946094L,
                -4851355092780353935L,
                7683775653665692L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -1187162298802036248L,
                7725796380798874770L,
                -798146737048879240L,
                69949375356350393L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -4895805413518919425L,
                -4390652864635224411L,
                1597113197284487196L,
                55496808384670582L
            },4),
            BigIntValue.fromLimbs(new long[] {
                8547817807234980841L,
                -2462554268042946095L,
                4851355092780353934L,
                64373818384262243L
            },4)
        );

        // A repeat of slot 4's tableA values.
        assignTablePair(
            targetTables[4].tableD,
            BigIntValue.fromLimbs(new long[] {
                2335877628815380493L,
                -350782171638471139L,
                -449810692208605072L,
                66244275405423530L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -7060259090275470722L,
                -8166881137024044565L,
                -9025133476894896265L,
                23910122489360547L
            },4),
            BigIntValue.fromLimbs(new long[] {
                3812800331421899689L,
                -3481059444904265031L,
                2175287652015890807L,
                31872489853045304L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -2335877628815380493L,
                350782171638471138L,
                449810692208605071L,
                5813318632504405L
            },4)
        );

        // Slot 4's tableE is slot 0's tableF set, unswapped.
        assignTablePair(
            targetTables[4].tableE,
            BigIntValue.fromLimbs(new long[] {
                -2824307684021825138L,
                -446643478374876279L,
                5199231184699791684L,
                9617420507835091L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -6131247144880646467L,
                5273623402789481274L,
                4740247689203762693L,
                28934091016044519L
            },4),
            BigIntValue.fromLimbs(new long[] {
                5390120224481516434L,
                -5596967277727819274L,
                -5537783824290722395L,
                10191436918281068L
            },4),
            BigIntValue.fromLimbs(new long[] {
                2824307684021825139L,
                446643478374876278L,
                -5199231184699791685L,
                62440173530092844L
            },4)
        );

        // Slot 4's tableF is unique and completes slot 4.
        assignTablePair(
            targetTables[4].tableF,
            BigIntValue.fromLimbs(new long[] {
                8294131600742097136L,
                -561230532641378061L,
                -3194505671842888599L,
                17891832184916648L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -7695364029348656111L,
                7011868597123491989L,
                168146968452943492L,
                5565860316822292L
            },4),
            BigIntValue.fromLimbs(new long[] {
                6117245431778715862L,
                -5927129149803237785L,
                5433679534300336264L,
                64705874455200414L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -8294131600742097136L,
                561230532641378060L,
                3194505671842888598L,
                54165761853011287L
            },4)
        );

        // Slot 5's point. The first array is its own, and pairB gets the inputs common to all
        // slots.
        loadPointFields(
            targetTables[5].point,
            new long[] {
                701933781077045L,
                1347698200324030L,
                1493699686670355L,
                42200001851604L,
                71273232309331L
            },
            new long[] {
                0L,
                0L,
                0L,
                0L,
                0L
            },
            new long[] {
                25L,
                0L,
                0L,
                0L,
                52776558133248L
            },
            new long[] {
                0L,
                0L,
                0L,
                0L,
                0L
            }
        );

        // Slot 5's primary pool. The leading two arrays are specific to it, and the trailing pair
        // is shared.
        loadCachedFields(
            targetTables[5].cached.primaryPool,
            new long[] {
                1734094281731781L,
                1430205493406376L,
                1173821824229706L,
                94660654780450L,
                41962022033736L
            },
            new long[] {
                45531870565788L,
                2113928283652867L,
                1440691236974692L,
                938560892767662L,
                44167906232902L
            },
            new long[] {
                25L,
                0L,
                0L,
                0L,
                52776558133248L
            },
            new long[] {
                0L,
                0L,
                0L,
                0L,
                0L
            }
        );

        // Slot 5's secondary pool, with the same split between yPlusX and yMinusX.
        loadCachedFields(
            targetTables[5].cached.secondaryPool,
            new long[] {
                207870365905887L,
                734300467375037L,
                1711392314905846L,
                2191391582816010L,
                18676825237804L
            },
            new long[] {
                1950814398807590L,
                602853048690195L,
                1187406864642985L,
                2051519200573365L,
                15781570770219L
            },
            new long[] {
                25L,
                0L,
                0L,
                0L,
                52776558133248L
            },
            new long[] {
                0L,
                0L,
                0L,
                0L,
                0L
            }
        );

        // Slot 5's tertiary pool. The table data for slot 5 starts after this call.
        loadCachedFields(
            targetTables[5].cached.tertiaryPool,
            new long[] {
                146611361253154L,
                1744179215468555L,
                938129163717904L,
                1252933252368851L,
                19524514197575L
            },
            new long[] {
                958709495059068L,
                2079999935860758L,
                1985656265359324L,
                1165898703144791L,
                81398099754456L
            },
            new long[] {
                25L,
                0L,
                0L,
                0L,
                52776558133248L
            },
            new long[] {
                0L,
                0L,
                0L,
                0L,
                0L
            }
        );

        // Slot 5's tableA. The same literals go to tableD below.
        assignTablePair(
            targetTables[5].tableA,
            BigIntValue.fromLimbs(new long[] {
                -3641982869637617717L,
                -6919399772622723002L,
                -5083958231494647184L,
                17824169655274308L
            },4),
            BigIntValue.fromLimbs(new long[] {
                2096085277666192766L,
                -5781904863492037305L,
                8743506075209573193L,
                48700476266276833L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -3524856028246320937L,
                9139879235996810195L,
                -5243217771917544556L,
                9680842865970171L
            },4),
            BigIntValue.fromLimbs(new long[] {
                3641982869637617717L,
                6919399772622723001L,
                5083958231494647183L,
                54233424382653627L
            },4)
        );

        // Slot 5's tableB copies slot 3's tableB argument for argument, the swapped form, so the
        // two stay equal only while both are edited together.
        assignTablePair(
            targetTables[5].tableB,
            BigIntValue.fromLimbs(new long[] {
                5648615368043650277L,
                893286956749752556L,
                8048281704309968246L,
                52822753022257753L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -6184249783948258682L,
                7899497268130589066L,
                8966248695302026229L,
                14189412005838897L
            },4),
            BigIntValue.fromLimbs(new long[] {
                7666503624746518748L,
                -7252809518253913069L,
                -7371176425128106828L,
                51674720201365798L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -5648615368043650277L,
                -893286956749752557L,
                -8048281704309968247L,
                19234841015670182L
            },4)
        );

        // Slot 5's tableC appears only here.
        assignTablePair(
            targetTables[5].tableC,
            BigIntValue.fromLimbs(new long[] {
                -1462880981755652897L,
                903015866832892560L,
                -3980199774705232620L,
                14107739482101417L
            },4),
            BigIntValue.fromLimbs(new long[] {
                1872956918645448844L,
                5400002385351601957L,
                -7644249577774812973L,
                4246957118141047L
            },4),
            BigIntValue.fromLimbs(new long[] {
                5461145220234211807L,
                -7334041854689289083L,
                1838817198660062946L,
                39337721948202761L
            },4),
            BigIntValue.fromLimbs(new long[] {
                1462880981755652897L,
                -903015866832892561L,
                3980199774705232619L,
                57949854555826518L
            },4)
        );

        // Identical to slot 5's tableA arguments.
        assignTablePair(
            targetTables[5].tableD,
            BigIntValue.fromLimbs(new long[] {
                -3641982869637617717L,
                -6919399772622723002L,
                -5083958231494647184L,
                17824169655274308L
            },4),
            BigIntValue.fromLimbs(new long[] {
                2096085277666192766L,
                -5781904863492037305L,
                8743506075209573193L,
                48700476266276833L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -3524856028246320937L,
                9139879235996810195L,
                -5243217771917544556L,
                9680842865970171L
            },4),
            BigIntValue.fromLimbs(new long[] {
                3641982869637617717L,
                6919399772622723001L,
                5083958231494647183L,
                54233424382653627L
            },4)
        );

        // Slot 5's tableE repeats slot 3's swapped tableE literals.
        assignTablePair(
            targetTables[5].tableE,
            BigIntValue.fromLimbs(new long[] {
                2824307684021825139L,
                446643478374876278L,
                -5199231184699791685L,
                62440173530092844L
            },4),
            BigIntValue.fromLimbs(new long[] {
                6131247144880646467L,
                -5273623402789481275L,
                -4740247689203762694L,
                43123503021883416L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -5390120224481516434L,
                5596967277727819273L,
                5537783824290722394L,
                61866157119646867L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -2824307684021825138L,
                -446643478374876279L,
                5199231184699791684L,
                9617420507835091L
            },4)
        );

        // Slot 5's tableF is unique to this slot.
        assignTablePair(
            targetTables[5].tableF,
            BigIntValue.fromLimbs(new long[] {
                139218177791350343L,
                -7775253728021309125L,
                -5871202477862677066L,
                18646695650213566L
            },4),
            BigIntValue.fromLimbs(new long[] {
                8916917721908537599L,
                -6269161853937527729L,
                -4578315325463615813L,
                69138745377847411L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -6661178836654606535L,
                119181625011506425L,
                5837046405524191216L,
                41989501498833582L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -139218177791350343L,
                7775253728021309124L,
                5871202477862677065L,
                53410898387714369L
            },4)
        );

        // Slot 6's point, the last point loaded. Its pairB inputs match every other slot's.
        loadPointFields(
            targetTables[6].point,
            new long[] {
                560078152215683L,
                1088310957807924L,
                1469504536761505L,
                2009857366587763L,
                22511576429362L
            },
            new long[] {
                0L,
                0L,
                0L,
                0L,
                0L
            },
            new long[] {
                25L,
                0L,
                0L,
                0L,
                52776558133248L
            },
            new long[] {
                0L,
                0L,
                0L,
                0L,
                0L
            }
        );

        // Slot 6's primary pool. yPlusX comes from the first two arrays.
        loadCachedFields(
            targetTables[6].cached.primaryPool,
            new long[] {
                1251932554023077L,
                660045312085893L,
                1589174065069823L,
                643158215605559L,
                73156832918867L
            },
            new long[] {
                60643825334285L,
                608993518372596L,
                1331323144839168L,
                2144462267409119L,
                73640430218184L
            },
            new long[] {
                25L,
                0L,
                0L,
                0L,
                52776558133248L
            },
            new long[] {
                0L,
                0L,
                0L,
                0L,
                0L
            }
        );

        // Slot 6's secondary pool. Its trailing arrays are shared with all other pools.
        loadCachedFields(
            targetTables[6].cached.secondaryPool,
            new long[] {
                352806014472194L,
                883312041139085L,
                689218292271181L,
                1200833524736771L,
                76529869036296L
            },
            new long[] {
                1165900057855881L,
                458912851347549L,
                1186406524444657L,
                860207416224054L,
                48526869934334L
            },
            new long[] {
                25L,
                0L,
                0L,
                0L,
                52776558133248L
            },
            new long[] {
                0L,
                0L,
                0L,
                0L,
                0L
            }
        );

        // Slot 6's tertiary pool, the final loadCachedFields call in this class.
        loadCachedFields(
            targetTables[6].cached.tertiaryPool,
            new long[] {
                1435625568045117L,
                939955183778217L,
                1885255557973333L,
                285447934713517L,
                11253671920712L
            },
            new long[] {
                1229099467857651L,
                574222115289583L,
                1449365620188823L,
                1324457478164791L,
                22887357460566L
            },
            new long[] {
                25L,
                0L,
                0L,
                0L,
                52776558133248L
            },
            new long[] {
                0L,
                0L,
                0L,
                0L,
                0L
            }
        );

        // Slot 6's tableA. The same values are given to slot 6's tableD.
        assignTablePair(
            targetTables[6].tableA,
            BigIntValue.fromLimbs(new long[] {
                -4219182500594421385L,
                -137517904618940414L,
                -1350549205243544530L,
                8714439787879615L
            },4),
            BigIntValue.fromLimbs(new long[] {
                8485400408320340586L,
                4047277504555769859L,
                7654330888349715025L,
                45307510299598045L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -4789766329187359637L,
                2736610156257220021L,
                9130387341523828572L,
                6378126638670089L
            },4),
            BigIntValue.fromLimbs(new long[] {
                4219182500594421385L,
                137517904618940413L,
                1350549205243544529L,
                63343154250048320L
            },4)
        );

        // Slot 6's tableB is slot 0's tableC set in original order.
        assignTablePair(
            targetTables[6].tableB,
            BigIntValue.fromLimbs(new long[] {
                -5648615368043650277L,
                -893286956749752557L,
                -8048281704309968247L,
                19234841015670182L
            },4),
            BigIntValue.fromLimbs(new long[] {
                6184249783948258682L,
                -7899497268130589067L,
                -8966248695302026230L,
                57868182032089038L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -7666503624746518748L,
                7252809518253913068L,
                7371176425128106827L,
                20382873836562137L
            },4),
            BigIntValue.fromLimbs(new long[] {
                5648615368043650277L,
                893286956749752556L,
                8048281704309968246L,
                52822753022257753L
            },4)
        );

        // Slot 6's tableC is specific to this slot.
        assignTablePair(
            targetTables[6].tableC,
            BigIntValue.fromLimbs(new long[] {
                -7152269897546720907L,
                8322328475692397942L,
                -450511340431913503L,
                2509780718210040L
            },4),
            BigIntValue.fromLimbs(new long[] {
                3709964950148279944L,
                3703848229425418934L,
                1244753725807422602L,
                64073145413984534L
            },4),
            BigIntValue.fromLimbs(new long[] {
                4664007689675993741L,
                -3515759990365531839L,
                7964852469148941040L,
                57539225704823497L
            },4),
            BigIntValue.fromLimbs(new long[] {
                7152269897546720907L,
                -8322328475692397943L,
                450511340431913502L,
                69547813319717895L
            },4)
        );

        // A repeat of slot 6's tableA literals.
        assignTablePair(
            targetTables[6].tableD,
            BigIntValue.fromLimbs(new long[] {
                -4219182500594421385L,
                -137517904618940414L,
                -1350549205243544530L,
                8714439787879615L
            },4),
            BigIntValue.fromLimbs(new long[] {
                8485400408320340586L,
                4047277504555769859L,
                7654330888349715025L,
                45307510299598045L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -4789766329187359637L,
                2736610156257220021L,
                9130387341523828572L,
                6378126638670089L
            },4),
            BigIntValue.fromLimbs(new long[] {
                4219182500594421385L,
                137517904618940413L,
                1350549205243544529L,
                63343154250048320L
            },4)
        );

        // Slot 6's tableE is slot 0's tableF set, unswapped.
        assignTablePair(
            targetTables[6].tableE,
            BigIntValue.fromLimbs(new long[] {
                -2824307684021825138L,
                -446643478374876279L,
                5199231184699791684L,
                9617420507835091L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -6131247144880646467L,
                5273623402789481274L,
                4740247689203762693L,
                28934091016044519L
            },4),
            BigIntValue.fromLimbs(new long[] {
                5390120224481516434L,
                -5596967277727819274L,
                -5537783824290722395L,
                10191436918281068L
            },4),
            BigIntValue.fromLimbs(new long[] {
                2824307684021825139L,
                446643478374876278L,
                -5199231184699791685L,
                62440173530092844L
            },4)
        );

        // Slot 6's tableF is the last write in initTables, so all seven slots are complete once it
        // returns.
        assignTablePair(
            targetTables[6].tableF,
            BigIntValue.fromLimbs(new long[] {
                -4305233691437595488L,
                8668890274072270049L,
                3165474394846724496L,
                17135208298869937L
            },4),
            BigIntValue.fromLimbs(new long[] {
                -6441279664089588181L,
                -6847280688736979074L,
                6855206542985645237L,
                61352203510040511L
            },4),
            BigIntValue.fromLimbs(new long[] {
                1854641566774143650L,
                -3351170707268180240L,
                4260926718674006950L,
                55237610146221143L
            },4),
            BigIntValue.fromLimbs(new long[] {
                4305233691437595488L,
                -8668890274072270050L,
                -3165474394846724497L,
                54922385739057998L
            },4)
        );
    }

    // Decodes the limb arrays into the point's two field elements and clears its reduced flag.
    public static void loadPointFields(ExtendedPoint point, long[] a0, long[] a1, long[] b0, long[] b1) {
        // All four arrays are decoded before any field is written, so a decode that throws leaves
        // the point exactly as it was rather than half updated.
        BigInteger[] a = {LimbCodec.decode(a0), LimbCodec.decode(a1)};
        // The b pair is decoded even though every caller in this class passes the same two arrays
        // for it, so each point gets its own decode result.
        BigInteger[] b = {LimbCodec.decode(b0), LimbCodec.decode(b1)};
        // fe1 serves as a cursor, first pointing at pairA and later at pairB. Values are stored
        // inside the existing FieldElement objects, which are never replaced.
        FieldElement fe1 = point.pairA;
        BigInteger val1 = a[0];
        BigInteger val2 = a[1];
        // a0's decoded value goes to first and a1's to second. In every call from initTables, a1
        // is the all-zero array.
        fe1.first.value = val1;
        fe1.second.value = val2;
        // The cursor moves to pairB. Without this reassignment the b values would overwrite pairA.
        fe1 = point.pairB;
        val1 = b[0];
        val2 = b[1];
        // b0, the array shared by every call site, ends up in pairB.first, and b1 in pairB.second.
        fe1.first.value = val1;
        fe1.second.value = val2;
        // The flag is cleared only after both pairs are written. Slot 0 sets the same flag
        // directly because it bypasses this method.
        point.reduced = false;
    }

    // Copies the four values into the 2x2 table, row by row.
    public static void assignTablePair(
        BigIntValue[][] table,
        BigIntValue value11,
        BigIntValue value12,
        BigIntValue value21,
        BigIntValue value22
    ) {
        // Only each argument's value field is copied into the existing cells, so the table must
        // already be at least 2x2 with non-null cells in both rows. Otherwise this line or the
        // next ones throw. The BigIntValue arguments themselves are not kept.
        table[0][0].value = value11.value;
        // [0][1] receives the second argument. For example, the second fromLimbs result of any
        // call lands here.
        table[0][1].value = value12.value;
        // Row 1 starts with the third argument.
        table[1][0].value = value21.value;
        // The fourth argument closes the table. Nothing is checked or reduced here; each value is
        // stored as given.
        table[1][1].value = value22.value;
    }

    /**
     * Follows the same decode-then-store pattern as loadPointFields, applied to a CachedPoint: a0
     * and a1 fill yPlusX, and b0 and b1 fill yMinusX. Unlike the point loader, it sets no flag.
     * Every call from initTables passes the shared third array and the all-zero fourth array, so
     * yMinusX gets the same inputs in every pool.
     */
    public static void loadCachedFields(CachedPoint cp, long[] a0, long[] a1, long[] b0, long[] b1) {
        // Decoding finishes for all four arrays before any store, so an exception here leaves the
        // cached point unchanged.
        BigInteger[] a = {LimbCodec.decode(a0), LimbCodec.decode(a1)};
        BigInteger[] b = {LimbCodec.decode(b0), LimbCodec.decode(b1)};
        // The cursor starts at yPlusX, which takes the two slot-specific arrays.
        FieldElement fe1 = cp.yPlusX;
        BigInteger val1 = a[0];
        BigInteger val2 = a[1];
        // a0 goes to first and a1 to second. Unlike the point loader, both are non-zero arrays at
        // every call site.
        fe1.first.value = val1;
        fe1.second.value = val2;
        // The cursor moves to yMinusX before the b values are stored. Skipping this step would
        // overwrite yPlusX.
        fe1 = cp.yMinusX;
        val1 = b[0];
        val2 = b[1];
        // yMinusX.first receives the decoded shared array, and yMinusX.second receives the decoded
        // zero array.
        fe1.first.value = val1;
        fe1.second.value = val2;
    }

}
