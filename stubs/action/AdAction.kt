// Stand-in for the ad SDK's ad events: what an ad reports between loading and dismissal.
package action

enum class AdAction {
    LoadedAd,
    FailedToLoadAd,
    FailedToShowAd,
    ShowedFullscreenContent,
    DismissedFullscreenContent
}
