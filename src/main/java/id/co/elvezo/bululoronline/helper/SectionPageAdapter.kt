/*
 * Keeps the pager's fragments and their tab titles in two lists that run in step. addFragment
 * appends to both, so index i gives page i and its title.
 */
package id.co.elvezo.bululoronline.helper

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The FragmentManager must not be null; the !! throws at construction otherwise.
 */
@Suppress("DEPRECATION")
class SectionPageAdapter(supportFragmentManager: FragmentManager?) : FragmentPagerAdapter(supportFragmentManager!!) {
    private val mFragmentList = ArrayList<Fragment>()
    private val mFragmentTitleList = ArrayList<String>()

    override fun getCount(): Int = mFragmentList.size

    override fun getItem(i: Int): Fragment = mFragmentList[i]

    override fun getPageTitle(position: Int): CharSequence = mFragmentTitleList[position]

    fun addFragment(fragment: Fragment, detail : String){
        mFragmentList.add(fragment)
        mFragmentTitleList.add(detail)
    }
}
