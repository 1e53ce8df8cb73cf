/*
 * libanalizer: heart rate detection behind com.melvaza.patch.jni.BeatDetect.
 *
 * detect(buf, len, rate, minHeight, share) takes len ECG samples in millivolts at rate samples
 * a second, takes out the baseline with a centred moving mean over 0.6 s, and finds the R peaks:
 * local maxima of the distance from the baseline that reach minHeight mV and share of the tallest
 * one, at least 0.25 s apart. It returns the rate in beats per minute,
 * 60 * rate * (peaks - 1) / (last peak - first peak), rounded, or 0 with fewer than two peaks.
 */
#include <jni.h>
#include <math.h>
#include <stdlib.h>

JNIEXPORT jint JNICALL
Java_com_melvaza_patch_jni_BeatDetect_detect(JNIEnv *env, jobject self, jfloatArray buf, jint len,
                                             jfloat rate, jfloat minHeight, jfloat share) {
    if (buf == NULL || len <= 0 || rate <= 0) {
        return 0;
    }
    jsize n = (*env)->GetArrayLength(env, buf);
    if (len < n) {
        n = len;
    }
    jfloat *samples = (*env)->GetFloatArrayElements(env, buf, NULL);
    double *sum = malloc((n + 1) * sizeof(double));
    double *dist = malloc(n * sizeof(double));
    if (samples == NULL || sum == NULL || dist == NULL) {
        free(sum);
        free(dist);
        if (samples != NULL) {
            (*env)->ReleaseFloatArrayElements(env, buf, samples, JNI_ABORT);
        }
        return 0;
    }

    sum[0] = 0;
    for (jsize i = 0; i < n; i++) {
        sum[i + 1] = sum[i] + samples[i];
    }
    int half = (int) lround(rate * 0.3);
    if (half < 1) {
        half = 1;
    }
    double tallest = 0;
    for (jsize i = 0; i < n; i++) {
        jsize from = i - half < 0 ? 0 : i - half;
        jsize to = i + half + 1 > n ? n : i + half + 1;
        dist[i] = fabs(samples[i] - (sum[to] - sum[from]) / (to - from));
        if (dist[i] > tallest) {
            tallest = dist[i];
        }
    }
    (*env)->ReleaseFloatArrayElements(env, buf, samples, JNI_ABORT);

    double threshold = share * tallest;
    if (threshold < minHeight) {
        threshold = minHeight;
    }
    int gap = (int) lround(rate * 0.25);
    jsize peaks = 0, first = -1, last = -1;
    for (jsize i = 1; i + 1 < n; i++) {
        if (dist[i] < threshold || dist[i] < dist[i - 1] || dist[i] <= dist[i + 1]) {
            continue;
        }
        if (last >= 0 && i - last < gap) {
            /* Too close to the last peak: keep the taller of the two. */
            if (dist[i] > dist[last]) {
                if (first == last) {
                    first = i;
                }
                last = i;
            }
            continue;
        }
        if (first < 0) {
            first = i;
        }
        last = i;
        peaks++;
    }
    free(sum);
    free(dist);

    if (peaks < 2) {
        return 0;
    }
    return (jint) lround(60.0 * rate * (peaks - 1) / (last - first));
}
