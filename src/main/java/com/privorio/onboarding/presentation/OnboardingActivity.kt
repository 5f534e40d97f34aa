/*
 * Shows a swipeable series of onboarding slides taken from the launch intent, with a background
 * that alternates between two images and a button that advances or finishes. When onViewReady
 * calls presenter.start, the presenter calls back into setupViews, so the widgets are wired only
 * after the binding exists. Button taps go to presenter.onPageAdvanced, which answers with
 * showPage or navigateToMain. Back presses and taps on the image call navigateToMain directly and
 * skip any remaining slides.
 */
package com.privorio.onboarding.presentation

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.viewpager.widget.ViewPager
import common.CommonAnimations
import app.ui.binding.CarouselBinding
import resources.Animations
import app.di5.Drawables
import app.di5.ResourceIds

internal class OnboardingActivity : OnboardingBaseActivity<CarouselBinding>(),
    OnboardingView {

    /**
     * Must be assigned before onViewReady runs, because reading an unassigned lateinit property
     * throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: OnboardingPresenter

    /**
     * Stays null until setupViews runs; updateButtonText reads its count to detect the last page.
     */
    private var pagerAdapter: OnboardingPagerAdapter? = null

    companion object {
        private const val ONBOARDING_SLIDE_LIST = "ONBOARDING_SLIDE_LIST"

        /**
         * Takes an ArrayList because the list is stored as a Serializable extra and read back by
         * getSlideList.
         */
        fun newIntent(context: Context, onBoardingSlideList: ArrayList<OnboardingSlide>): Intent = Intent(context, OnboardingActivity::class.java)
            .apply { putExtra(ONBOARDING_SLIDE_LIST, onBoardingSlideList) }
    }

    override fun inflateBinding(): CarouselBinding = CarouselBinding.inflate(layoutInflater)

    /**
     * Smooth scrolling still fires onPageSelected, which updates the background and the button
     * text for the new page.
     */
    override fun showPage(position: Int) = binding.viewPager.setCurrentItem(position, true)

    override fun onViewReady() {
        presenter.start()
        // Replaces the default back behaviour, so back leaves onboarding through navigateToMain
        // instead of only finishing.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateToMain()
            }
        })
    }

    override fun setupViews() {
        with(binding) {
            imageSwitcher.setFactory {
                val imageView = ImageView(this@OnboardingActivity)
                imageView.scaleType = ImageView.ScaleType.FIT_XY
                imageView
            }
            // The first in-animation applies only to the initial image; the switcher is then given
            // slideIn for later page changes.
            imageSwitcher.setInAnimation(this@OnboardingActivity, CommonAnimations.inAnimation)
            // Page 0 is even, so this matches what updateBackground(0) would show. It is set here
            // because onPageSelected fires only on page changes.
            imageSwitcher.setImageResource(Drawables.onboardingBackgroundEven)
            imageSwitcher.setInAnimation(this@OnboardingActivity, Animations.slideIn)
            pagerAdapter = OnboardingPagerAdapter(supportFragmentManager, getSlideList())
            viewPager.adapter = pagerAdapter
            indicator.setViewPager(viewPager)
            image.setOnClickListener { navigateToMain() }
            button.setOnClickListener {
                // If the adapter is missing, the count falls back to 0.
                presenter.onPageAdvanced(viewPager.currentItem, viewPager.adapter?.count ?: 0)
            }
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    updateBackground(position)
                    updateButtonText(position)
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
        }
    }

    /**
     * Positions 0 and 2 get the even image, and positions 1 and 3 get the odd one.
     */
    private fun updateBackground(position: Int) {
        binding.imageSwitcher.setImageResource(
            if (position % 2 == 0)
                Drawables.onboardingBackgroundEven
            else
                Drawables.onboardingBackgroundOdd
        )
    }

    private fun updateButtonText(position: Int) {
        with(binding) {
            // With 3 slides, position 2 equals 3 minus 1 and shows Done. If pagerAdapter is null,
            // Int is compared with null, which is false, so the button shows Next.
            if (position == pagerAdapter?.count?.minus(1)) {
                button.text = getString(ResourceIds.onboardingDone)
            } else {
                button.text = getString(ResourceIds.onboardingNext)
            }
        }
    }

    /**
     * Without the extra the viewPager gets an empty list and shows no pages.
     */
    private fun getSlideList(): List<OnboardingSlide> =
        if (intent.hasExtra(ONBOARDING_SLIDE_LIST))
            /**
             * newIntent stores an ArrayList, which getSerializable returns here and which is then
             * cast to List.
             */
            intent.extras?.getSerializable(ONBOARDING_SLIDE_LIST) as List<OnboardingSlide>
        else
            emptyList()
}
