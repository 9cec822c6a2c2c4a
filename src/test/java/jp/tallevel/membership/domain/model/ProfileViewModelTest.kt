/*
 * Plain JVM tests, with no Robolectric runner. Each builds ProfileViewModel from a Profile,
 * changes its fields as the screen does, and reads the parameters that toParameters returns.
 */
package jp.tallevel.membership.domain.model

import java.util.Calendar
import jp.tallevel.datamodel.Gender
import jp.tallevel.datamodel.Prefecture
import jp.tallevel.datamodel.Profile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * What the profile screen sends on saving: the birth date can be given once only (while the
 * profile has none), as year, 1-based month and day.
 */
class ProfileViewModelTest {

    /**
     * Calendar months are 0-based, so month - 1 turns 3 into March. clear() first zeroes every
     * field, so the date is midnight in the default time zone.
     */
    private fun date(year: Int, month: Int, day: Int) =
        Calendar.getInstance().apply { clear(); set(year, month - 1, day) }.time

    @Test
    fun firstBirthDateIsSentAsYearMonthDay() {
        // The profile's birth date is null here, so the date set next is the first one and may be
        // sent.
        val model = ProfileViewModel(Profile(Gender.FEMALE, null, "Hana", Profile.Address(null)), isFirst = false)
        model.birthDate = date(1990, 3, 5)
        model.nickname = "Hanako"
        model.address.prefecture = Prefecture.TOKYO

        val parameters = model.toParameters()

        assertEquals("female", parameters.gender)
        // The date was set with Calendar month index 2. Expecting 3 here shows that toParameters
        // adds one back.
        assertEquals(listOf(1990, 3, 5), listOf(parameters.birth_year, parameters.birth_month, parameters.birth_day))
        assertEquals("Hanako", parameters.nickname)
        // TOKYO is expected to be sent as prefecture code 13.
        assertEquals(13, parameters.prefecture_code)
    }

    @Test
    fun storedBirthDateIsNotSentAgain() {
        // The profile already has a birth date, so the later assignment of another date must not
        // reach the parameters.
        val model = ProfileViewModel(Profile(Gender.MALE, date(1985, 11, 23), null, Profile.Address(null)), isFirst = false)
        model.birthDate = date(2000, 1, 1)

        val parameters = model.toParameters()

        assertNull(parameters.birth_year)
        assertNull(parameters.birth_month)
        assertNull(parameters.birth_day)
    }
}
