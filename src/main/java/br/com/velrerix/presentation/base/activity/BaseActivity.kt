/*
 * Open base class of the app's activities.
 */
package br.com.velrerix.presentation.base.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * It adds nothing to AppCompatActivity.
 */
open class BaseActivity : AppCompatActivity()
