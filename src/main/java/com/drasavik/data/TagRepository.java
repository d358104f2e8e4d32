/*
 * Forwards tag requests to a wrapped TagContract and keeps one shared instance in a static field.
 * Both getInstance and the public constructor write that field, so whichever runs last decides
 * what getInstance returns.
 */
package com.drasavik.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.drasavik.data.datamodels.Tag;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;

import io.reactivex.Single;

import java.util.List;

public class TagRepository implements TagContract{

    @Nullable
    private static TagRepository instance;

    @NonNull
    private final TagContract tagImplementation;


    /**
     * Only the first call's argument matters; once the field is set, later calls return the stored
     * repository and ignore tagImplementation.
     */
    public static TagRepository getInstance(@NonNull TagContract tagImplementation){

        if(instance == null){

            instance = new TagRepository(tagImplementation);
        }
        return instance;
    }

    public TagRepository(@NonNull TagContract tagImplementation){
        this.tagImplementation = tagImplementation;
        // A directly constructed repository replaces the stored instance.
        instance = this;
    }



    @Override
    public Single<BaseResponse<List<Tag>>> getListTags() {
        return tagImplementation.getListTags();
    }
}
