/*
 * Holds one subscription plan's monthly and yearly prices, optional features and colour; currency
 * defaults to INR and isPopular to false.
 */
package com.evmevel.qrbell.data.remote.dto

data class SubscriptionPlanDto(
    val id: String,
    
    val name: String,
    
    val slug: String?,
    
    val description: String?,
    
    val monthlyPrice: Double,
    
    val yearlyPrice: Double,
    
    val currency: String = "INR",
    
    val features: PlanFeaturesDto?,
    
    val isPopular: Boolean = false,
    
    val color: String?
)
