package com.lorvotor.documentscanner;

public final class R {

    public static final class animator {
        public static final int button_grow_animation = 2130837504;

        private animator() {
        }
    }

    public static final class color {
        public static final int black = 2131099695;
        public static final int done_button_inner_circle_color;

        static {
            done_button_inner_circle_color = 2131099799;
        }

        private color() {
        }
    }

    public static final class dimen {
        public static final int button_elevation = 2131165268;
        public static final int button_zoom = 2131165269;
        public static final int buttons_container_bottom_padding = 2131165270;
        public static final int buttons_container_horizontal_padding = 2131165271;
        public static final int buttons_container_min_height;
        public static final int cropper_corner_radius;
        public static final int cropper_selected_corner_background_magnification;
        public static final int cropper_selected_corner_radius_magnification;
        public static final int grown_button_elevation = 2131165374;
        public static final int grown_button_zoom = 2131165375;
        public static final int image_crop_view_initial_height = 2131165383;
        public static final int image_crop_view_vertical_padding = 2131165384;
        public static final int large_button_diameter = 2131165388;
        public static final int large_button_outer_ring_offset;
        public static final int large_button_ring_thickness;
        public static final int small_button_diameter = 2131165556;
        public static final int small_button_ring_thickness;

        static {
            buttons_container_min_height = 2131165272;
            cropper_corner_radius = 2131165283;
            cropper_selected_corner_background_magnification = 2131165284;
            cropper_selected_corner_radius_magnification = 2131165285;
            large_button_outer_ring_offset = 2131165389;
            large_button_ring_thickness = 2131165390;
            small_button_ring_thickness = 2131165557;
        }

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int ic_baseline_add_24 = 2131230966;
        public static final int ic_baseline_arrow_back_24 = 2131230967;
        public static final int ic_baseline_check_24 = 2131230968;

        private drawable() {
        }
    }

    public static final class id {
        public static final int complete_document_scan_button;
        public static final int image_view;
        public static final int new_photo_button;
        public static final int retake_photo_button;

        static {
            complete_document_scan_button = 2131361953;
            image_view = 2131362118;
            new_photo_button = 2131362181;
            retake_photo_button = 2131362227;
        }

        private id() {
        }
    }

    public static final class integer {
        public static final int button_grow_animation_duration = 2131427332;
        public static final int button_shrink_animation_duration = 2131427333;

        private integer() {
        }
    }

    public static final class layout {
        public static final int activity_image_crop;

        static {
            activity_image_crop = 2131558428;
        }

        private layout() {
        }
    }

    public static final class string {
        public static final int image_with_cropper;

        static {
            image_with_cropper = 2131886335;
        }

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_FullScreen = 2131952076;

        private style() {
        }
    }

    public static final class xml {
        public static final int file_paths = 2132082688;

        private xml() {
        }
    }

    private R() {
    }
}
