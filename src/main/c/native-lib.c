/*
 * native-lib: this build's settings for MainApplication. The VPN host is the VPN stand-in's, on this
 * machine. The billing key is a public key whose private half was never kept, so no purchase
 * verifies against it. The ad unit ids are the ad network's published test ids.
 */
#include <jni.h>

#define SETTING(name, value) \
    JNIEXPORT jstring JNICALL Java_com_soldadex_basic_MainApplication_##name(JNIEnv *env, jobject thiz) \
    { return (*env)->NewStringUTF(env, value); }

SETTING(getHost, "127.0.0.1")
SETTING(getCarrierId, "soldadex")
SETTING(getPublicKey,
        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAodm4ZKMjPApGMSj0YJh65qtuTxBKQIjawM0eKgdyOmFtwdJH2GOQxWnQ"
        "5oANs7DT0GOGOJ/StfBM+vLp0TkUrl4I4xiEekbJdW9Z4p7iSSJjOpBdCwLr15IWkDrgDiAKsviE+e+0rIeFlCfuACoE2yK2tMTo"
        "Pbgde1rPYFYxueTpD0vr6iBaR5GCoDa13un/QUuYr9SiaxiRdP1n56jjh9Fr47zqXW0E+rCA5srU9AMTxU+iua9I6racDXl3JHSe"
        "ziB7lmmmdfxbBupkUaB6dC61cI/Fg+5P5Rv/Ykz4sUU4Lr0okYjXOtHN/L8wJjAepODIWTqjIGRQR+wiof1onwIDAQAB")
SETTING(getGoogleBannerAdKey, "ca-app-pub-3940256099942544/6300978111")
SETTING(getGoogleInterstitialAdKey, "ca-app-pub-3940256099942544/1033173712")
SETTING(getGoogleRewardedAdKey, "ca-app-pub-3940256099942544/5224354917")
SETTING(getGoogleNativeAdKey, "ca-app-pub-3940256099942544/2247696110")
